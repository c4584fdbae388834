/*
 * Hub screen that opens the skin list, the favourites, the other-apps list and the privacy page,
 * and offers rating and sharing. The skin list and the favourites open through
 * AdManager.openActivity, while the other screens start directly. A single rate dialog serves two
 * cases: the Rate button shows it so that cancel only closes it, and back press shows it so that
 * cancel also closes this screen. Both ads are paired across lifecycle calls: created and loaded
 * in onCreate, resumed in onResume and destroyed in onDestroy.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import ads.AdManager;

import com.Mirilin.Countryballs_minecraft.R;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import utils.DownloadActions;

public class AcMain extends AppCompatActivity {

    public AdManager adManager;

    //events
    //rate events
    private void onRateOkClick(AlertDialog dialog, View v) {
        // The dialog is cancelled only while the activity is not finishing; the store opens either
        // way.
        if (!isFinishing()) dialog.cancel();

        DownloadActions.openStore(getApplicationContext());
    }

    private void onRateCancelClick(AlertDialog dialog, boolean fullexit, View v) {
        if (!isFinishing()) dialog.cancel();

        // Only the dialog shown from back press passes fullexit as true, so only there does cancel
        // also close the screen.
        if (fullexit) finish();
    }

    private void onRatingChanged(AlertDialog dialog, RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser ignores changes made in code; a user rating of 4, 4.5 or 5 opens the store and
        // closes the dialog, while lower ratings leave it open.
        if (fromUser && rating >= 4) {
            DownloadActions.openStore(getApplicationContext());

            if (!isFinishing()) dialog.cancel();
        }
    }

    private void onSkinsClick(View view) {
        Intent intent = new Intent(getApplicationContext(), SkinsListAc.class);
        adManager.openActivity(intent, false);
    }

    private void onFavouriteClick(View view) {
        Intent intent = new Intent(getApplicationContext(), AcFavourite.class);
        adManager.openActivity(intent, false);
    }

    private void onMoreAppsClick(View view) {
        startActivityLogged(this, new Intent(getApplicationContext(), AppsSkins.class));
    }

    //rate dialog
    public final void showRateDialog(boolean full) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.mi_rate, null);
        dialogBuilder.setView(view).setCancelable(full);
        AlertDialog dialog = dialogBuilder.create();

        // The dialog is shown only while the activity is not finishing; its window background is
        // made transparent so that only the inflated layout is drawn.
        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Listeners are attached even when the dialog was not shown, because the view is inflated
        // either way.
        view.findViewById(R.id.rate_ok).setOnClickListener(v -> onRateOkClick(dialog, v));
        TextView cancel = view.findViewById(R.id.rate_cancel);
        if (full) cancel.setText(getResources().getString(R.string.rate_exit_2));
        else cancel.setText(getResources().getString(R.string.rate_exit));
        cancel.setOnClickListener(v -> onRateCancelClick(dialog, full, v));
        ((RatingBar) view.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(
                (ratingBar, rating, fromUser) -> onRatingChanged(dialog, ratingBar, rating, fromUser));
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);
        //init ads
        adManager = new AdManager(this);
        adManager.load();
        CardView skinList = findViewById(R.id.skinList);
        CardView favouriteList = findViewById(R.id.favouriteList);
        CardView moreApps = findViewById(R.id.moreApps);
        skinList.setOnClickListener(this::onSkinsClick);
        favouriteList.setOnClickListener(this::onFavouriteClick);
        moreApps.setOnClickListener(this::onMoreAppsClick);
        //bottom
        RelativeLayout privacy = findViewById(R.id.privacy);
        RelativeLayout rate = findViewById(R.id.rate);
        RelativeLayout share = findViewById(R.id.share);
        //events
        privacy.setOnClickListener(this::onPrivacyClick);
        rate.setOnClickListener(this::onRateClick);
        share.setOnClickListener(this::onShareClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The banner and the native ad are released together here, matching the pair resumed in
        // onResume.
        if (adManager != null) {
            adManager.destroy();
            adManager.destroyNative();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without an ad manager both reserved slots, native and banner, are hidden.
        if (adManager != null) adManager.resumeNative();
        else findViewById(R.id.reserved_native).setVisibility(View.GONE);

        if (adManager != null) adManager.resume();
        else findViewById(R.id.reserved_ad).setVisibility(View.GONE);
    }

    //bottom events
    private void onPrivacyClick(View view) {
        startActivityLogged(this, new Intent(getApplicationContext(), WebPrivacy.class));
    }

    // Logs the call, then starts the activity if an intent is given
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private void onRateClick(View view) {
        showRateDialog(false);
    }

    private void onShareClick(View view) {
        DownloadActions.shareApp(getApplicationContext());
    }

    //exit
    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; leaving goes through the cancel button of the
        // rate dialog.
        showRateDialog(true);
    }
}
