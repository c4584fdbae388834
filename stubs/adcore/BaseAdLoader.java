/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import adrequest.AdRequest;
import adwrapper.QueryInfoWrapper;

public abstract class BaseAdLoader {
    public final AdConfig config;
    public QueryInfoWrapper wrapper;
    /** The loaders that reported a loaded ad, by ad unit id. */
    public final Map<String, Object> adMap = new HashMap<>();

    public BaseAdLoader(AdConfig config) {
        this.config = config;
    }

    public abstract void loadBanner(Context context, AdRequest request, BannerCallback callback);

    public abstract void loadInterstitial(Context context, AdRequest request, NativeAdCallback callback);
}
