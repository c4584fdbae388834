/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adcore;

import android.view.View;

public interface BannerCallback {
    void onBannerLoaded(View banner);
}
