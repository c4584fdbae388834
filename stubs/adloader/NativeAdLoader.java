/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adloader;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

import adcore.AdConfig;
import adcore.NativeAdCallback;
import adrequest.AdLoadListener;
import adrequest.AdRequest;

/**
 * Makes a plain placeholder ad view, hands it to the callback and reports it loaded. No network.
 */
public class NativeAdLoader {
    public final Context context;
    public final QueryInfo queryInfo;
    public final AdRequest request;
    public final AdConfig config;
    public final NativeAdCallback callback;

    public NativeAdLoader(Context context, QueryInfo queryInfo, AdRequest request, AdConfig config, NativeAdCallback callback) {
        this.context = context;
        this.queryInfo = queryInfo;
        this.request = request;
        this.config = config;
        this.callback = callback;
    }

    public void load(AdLoadListener listener) {
        callback.onNativeAdLoaded(BannerAdLoader.placeholder(context, request));
        listener.onAdLoaded();
    }
}
