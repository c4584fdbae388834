/*
 * Walks the user through a two-page guide in a ViewPager2 with a dots indicator, then hands off to
 * the main screen or the terms screen. getGuides builds the page list fresh on each call, and both
 * the page callback and the Next button compare against its last index to choose between moving on
 * and finishing. On the last page Next calls openMain, which picks AcMain when terms are accepted
 * and TermsAc otherwise, records that the intro was seen and closes this screen. The Skip link is
 * shown only when the intro was already seen, and the back button does nothing here.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.Mirilin.Countryballs_minecraft.R;
import com.safedk.android.utils.Logger;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;
import java.util.List;

import ui.adapters.IntroAdapter;

import utils.PrefsManager;

import models.GuideItem;

public class AcInstruction extends AppCompatActivity {
    public PrefsManager prefs;
    public ViewPager2 viewPager;
    public TextView nextTitle;

    /**
     * Sets the button label for the selected page: with two guides, position 1 shows intro_go and
     * position 0 shows intro_next.
     */
    public ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            int listLastPos = getGuides().size() - 1;
            nextTitle.setText(position == listLastPos ? R.string.intro_go : R.string.intro_next);
        }
    };

    /**
     * Returns a new list on each call, with titles and texts read from string resources; its size
     * fixes the last page index that the callback and Next use.
     */
    public final List<GuideItem> getGuides() {
        List<GuideItem> guides = new ArrayList<>();
        guides.add(new GuideItem(getString(R.string.guid_1_title), getString(R.string.guid_1_content), R.drawable.tips_1));
        guides.add(new GuideItem(getString(R.string.guid_2_title), getString(R.string.guid_2_content), R.drawable.tips_2));
        return guides;
    }

    public final void openMain() {
        Intent intent = prefs.isTermsAccepted()
                ? new Intent(this, AcMain.class)
                : new Intent(this, TermsAc.class);
        startActivityLogged(this, intent);
        //save
        prefs.setIntroSeen(true);
        //finish
        finish();
    }

    //events
    private void onNextClick(View view) {
        int listLastPos = getGuides().size() - 1;
        // With two guides, Next on page 0 moves to page 1, and Next on page 1 opens the next
        // screen.
        if (viewPager.getCurrentItem() == listLastPos)
            openMain();
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void onSkipClick(View view) {
        finish();
    }

    // Logs the call, then starts the activity if an intent is given
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Left empty so that back does not leave the guide; only Next or Skip move on.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_intro);

        //init
        prefs = new PrefsManager(this);
        CardView next = findViewById(R.id.next);
        nextTitle = findViewById(R.id.next_title);
        viewPager = findViewById(R.id.view_pager);
        LinearLayout skip = findViewById(R.id.skip);
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);

        IntroAdapter introAdapter = new IntroAdapter(this, getGuides());
        viewPager.setAdapter(introAdapter);
        dotsIndicator.setViewPager2(viewPager);
        // Registered here and unregistered in onDestroy before super runs, so each registration
        // has a matching removal.
        viewPager.registerOnPageChangeCallback(pageCallback);

        if (prefs.isIntroSeen()) skip.setVisibility(View.VISIBLE);
        else skip.setVisibility(View.GONE);

        next.setOnClickListener(this::onNextClick);
        skip.setOnClickListener(this::onSkipClick);
    }

    @Override
    public void onDestroy() {
        viewPager.unregisterOnPageChangeCallback(pageCallback);

        super.onDestroy();
    }
}
