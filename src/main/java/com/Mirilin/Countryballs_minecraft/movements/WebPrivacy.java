/*
 * Shows the privacy page from the app's own assets in the layout's WebView, so the page needs no
 * network.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.Mirilin.Countryballs_minecraft.R;

/**
 * The privacy page shipped in assets.
 */
public class WebPrivacy extends AppCompatActivity {
    /**
     * The android_asset scheme reads the file from the APK's assets folder.
     */
    public static final String PRIVACY_URL = "file:///android_asset/privacy.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_privacy);
        ((WebView) findViewById(R.id.webview)).loadUrl(PRIVACY_URL);
    }
}
