/*
 * Splash screen that spins a logo, loads the remote download list through SkinLoader and then
 * routes to the first screen the user needs. onCreate decrypts the source string and passes it to
 * loadData. On success the result is kept in the static skinList, which AppsSkins later reads, and
 * the next screen opens after a three-second delay. On error a non-cancellable dialog offers a
 * retry with the same source, or exit. Routing sends users who have not accepted the terms to
 * TermsAc, users who have not seen the intro to AcInstruction, and everyone else to AcMain.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.Mirilin.Countryballs_minecraft.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listeners.LoadCallback;

import utils.PrefsManager;
import utils.SkinLoader;
import utils.StringCrypt;

import models.DownloadItem;

@SuppressLint("CustomSplashScreen")
public class AcSplash extends AppCompatActivity {
    public PrefsManager prefs;
    public SkinLoader loader;

    /**
     * Static so that other activities can read it after this one finishes; it stays empty until a
     * load succeeds, and a null result keeps the previous list.
     */
    public static List<DownloadItem> skinList = new ArrayList<>();

    //events
    private void onRetryClick(String source, AlertDialog dialog, View view) {
        // Starts a new SkinLoader with the same source before closing this dialog; a second
        // failure opens a new dialog.
        loadData(source);
        dialog.cancel();
    }

    private void onExitClick(AlertDialog dialog, View view) {
        dialog.cancel();
        finish();
    }

    private void openNextScreen() {
        // Nothing opens once the user has left the splash during the load or the delay.
        if (isFinishing()) return;
        // Terms accepted but intro unseen opens AcInstruction; terms not accepted opens TermsAc
        // whatever the intro flag says.
        Intent intent = prefs.isTermsAccepted() ?
                (prefs.isIntroSeen() ? new Intent(this, AcMain.class)
                        : new Intent(this, AcInstruction.class))
                : new Intent(this, TermsAc.class);
        startActivityLogged(this, intent);
        finish();
    }

    public final void loadData(String source) {
        // Each call replaces loader, so a retry drops the reference to the earlier loader.
        loader = new SkinLoader(this, source);
        loader.load(new LoadCallback() {
            @Override
            public void onSuccess(List<DownloadItem> result) {
                if (result != null)
                    skinList = result;

                //go next screen
                delayedNext();
            }

            @Override
            public void onError(String error) {
                showNoNetworkDialog(source);
            }
        });
    }

    public final void showNoNetworkDialog(String source) {
        //if app not visible return!
        if (isFinishing()) return;
        //dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.no_network, null);
        dialogBuilder.setView(view).setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();

        dialog.show();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.btn_yes).setOnClickListener(v -> onRetryClick(source, dialog, v));
        view.findViewById(R.id.exit).setOnClickListener(v -> onExitClick(dialog, v));
    }

    public final void delayedNext() {
        // Handler() with no arguments binds to the looper of the thread that calls delayedNext;
        // the 3000 ms delay keeps the splash on screen before openNextScreen runs.
        Handler handler = new Handler();
        handler.postDelayed(this::openNextScreen, 3000);
    }

    public final void startRotation(ImageView rotate) {
        // Pivots on the view's centre (0.5, 0.5 relative to itself) and makes one full turn every
        // 8000 ms at constant speed, repeating without end.
        Animation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(8000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        rotate.startAnimation(animation);
    }

    // Logs the call, then starts the activity if an intent is given
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        prefs = new PrefsManager(getApplicationContext());
        //rotate title
        ImageView rotate = findViewById(R.id.rotate);
        startRotation(rotate);
        //load data
        try {
            //noinspection HardCodedStringLiteral
            String source = StringCrypt.decrypt("18EFFEAC23E60BF417EE428E2B2A61021AA6AAF0C664DB406AE4C354A3641A9B563689CD59322D39FF4C29DC2134ED65");
            loadData(source);
        } catch (Exception ignored) {
        }
    }
}
