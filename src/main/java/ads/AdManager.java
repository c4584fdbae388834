package ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.Mirilin.Countryballs_minecraft.R;

import adcore.AdConfig;
import adrequest.AdRequest;
import ads.query.QueryAdLoader;

/**
 * The app's ad helper over QueryAdLoader: a banner in R.id.reserved_ad and a native ad in
 * R.id.reserved_native where the screen has them, native ads in the grid's ad rows, and an
 * interstitial before a screen opens.
 */
public class AdManager {
    public static final String BANNER_ID = "banner";
    public static final String NATIVE_ID = "native";
    public static final String INTERSTITIAL_ID = "interstitial";

    public final Activity activity;
    public final QueryAdLoader loader = new QueryAdLoader(new AdConfig());
    public View banner;
    public View nativeAd;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Has the query info of every unit id collected into the loader's store.
     */
    public void init() {
        for (String adUnitId : new String[]{BANNER_ID, NATIVE_ID, INTERSTITIAL_ID})
            loader.wrapper.collect(adUnitId);
    }

    public void load() {
        ViewGroup bannerSlot = activity.findViewById(R.id.reserved_ad);
        if (bannerSlot != null)
            loader.loadBanner(activity, new AdRequest(BANNER_ID), ad -> banner = place(bannerSlot, ad));
        ViewGroup nativeSlot = activity.findViewById(R.id.reserved_native);
        if (nativeSlot != null)
            loader.loadInterstitial(activity, new AdRequest(NATIVE_ID), ad -> nativeAd = place(nativeSlot, ad));
    }

    private View place(ViewGroup slot, View ad) {
        slot.removeAllViews();
        slot.addView(ad);
        return ad;
    }

    /**
     * Fills a grid ad row with a native ad and shows the row with its label.
     */
    public void showAd(ViewGroup container, ViewGroup layout, View view) {
        loader.loadInterstitial(activity, new AdRequest(NATIVE_ID), ad -> {
            place(layout, ad);
            view.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Once the interstitial is there, starts the intent when one is given and finishes the
     * activity when asked.
     */
    public void showInterstitial(Intent intent, boolean finish) {
        loader.loadInterstitial(activity, new AdRequest(INTERSTITIAL_ID), ad -> {
            if (intent != null) activity.startActivity(intent);
            if (finish) activity.finish();
        });
    }

    public void openActivity(Intent intent, boolean finish) {
        showInterstitial(intent, finish);
    }

    public void resume() {
        if (banner != null) banner.setVisibility(View.VISIBLE);
    }

    public void resumeNative() {
        if (nativeAd != null) nativeAd.setVisibility(View.VISIBLE);
    }

    public void destroy() {
        if (banner != null) ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
    }

    public void destroyNative() {
        if (nativeAd != null) ((ViewGroup) nativeAd.getParent()).removeView(nativeAd);
        nativeAd = null;
    }

    public void release() {
        loader.adMap.remove(INTERSTITIAL_ID);
    }

    public void clear() {
        loader.adMap.clear();
    }
}
