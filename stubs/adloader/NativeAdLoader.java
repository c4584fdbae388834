/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adloader;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

import adcore.AdConfig;
import adcore.NativeAdCallback;
import adrequest.AdLoadListener;
import adrequest.AdRequest;

public class NativeAdLoader extends PlaceholderAdLoader<NativeAdCallback> {
    public NativeAdLoader(Context context, QueryInfo queryInfo, AdRequest request, AdConfig config, NativeAdCallback callback) {
        super(context, queryInfo, request, config, callback);
    }

    @Override
    public void load(AdLoadListener listener) {
        callback.onNativeAdLoaded(placeholder());
        listener.onAdLoaded();
    }
}
