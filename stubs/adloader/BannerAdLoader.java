/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adloader;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

import adcore.AdConfig;
import adcore.BannerCallback;
import adrequest.AdLoadListener;
import adrequest.AdRequest;

public class BannerAdLoader extends PlaceholderAdLoader<BannerCallback> {
    public BannerAdLoader(Context context, QueryInfo queryInfo, AdRequest request, AdConfig config, BannerCallback callback) {
        super(context, queryInfo, request, config, callback);
    }

    @Override
    public void load(AdLoadListener listener) {
        callback.onBannerLoaded(placeholder());
        listener.onAdLoaded();
    }
}
