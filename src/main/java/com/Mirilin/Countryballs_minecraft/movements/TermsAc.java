/*
 * Records acceptance of the terms, then routes onward: the accept button writes the flag through
 * PrefsManager and opens AcMain if the intro was already seen, or AcInstruction if not, then
 * finishes so back cannot return here.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.Mirilin.Countryballs_minecraft.R;

import utils.PrefsManager;

/**
 * The terms of use. Accepting them is stored, then the intro opens if it is unseen, else main.
 */
public class TermsAc extends AppCompatActivity {
    public PrefsManager prefs;

    private void onAcceptClick(View view) {
        prefs.setTermsAccepted(true);
        Intent intent = prefs.isIntroSeen() ? new Intent(this, AcMain.class)
                : new Intent(this, AcInstruction.class);
        AcSplash.startActivityLogged(this, intent);
        // Finishing after the start takes this screen off the stack, so the terms are not shown
        // again on back.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_terms);
        // Created before the listener is set, because onAcceptClick reads and writes it.
        prefs = new PrefsManager(getApplicationContext());
        findViewById(R.id.accept).setOnClickListener(this::onAcceptClick);
    }
}
