/*
 * Loads banner and native-style ads for an ad unit, using query info kept in a store keyed by ad
 * unit id. The constructor hands that same store to a QueryInfoWrapper, so the wrapper and both
 * load methods share its entries. Each load method builds its loader on the calling thread, runs
 * the load through ThreadRunner, and records the loader in the inherited adMap only after the load
 * reports success.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

import adcore.AdConfig;
import adcore.BaseAdLoader;
import adcore.BannerCallback;
import adcore.NativeAdCallback;
import adcore.ThreadRunner;

import adrequest.AdLoadListener;
import adrequest.AdRequest;

import adstore.QueryInfoStore;

import adloader.BannerAdLoader;
import adloader.NativeAdLoader;

import adwrapper.QueryInfoWrapper;

public class QueryAdLoader extends BaseAdLoader {
    /**
     * Looked up by request.getAdUnitId() at each load, so its entry must be in place before a load
     * is called.
     */
    public QueryInfoStore<QueryInfo> queryInfos = new QueryInfoStore<>();

    public QueryAdLoader(AdConfig config) {
        super(config);
        wrapper = new QueryInfoWrapper(queryInfos);
    }

    @Override
    public void loadBanner(Context context, AdRequest request, BannerCallback callback) {
        BannerAdLoader loader = new BannerAdLoader(context, queryInfos.get(request.getAdUnitId()), request, config, callback);
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Runs only on success, so a failed load leaves nothing under this ad unit
                        // id.
                        adMap.put(request.getAdUnitId(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void loadInterstitial(Context context, AdRequest request, NativeAdCallback callback) {
        // Same flow as loadBanner, but builds a NativeAdLoader and takes a NativeAdCallback.
        NativeAdLoader loader = new NativeAdLoader(context, queryInfos.get(request.getAdUnitId()), request, config, callback);
        ThreadRunner.execute(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        adMap.put(request.getAdUnitId(), loader);
                    }
                });
            }
        });
    }

}
