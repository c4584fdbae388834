/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adloader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.query.QueryInfo;

import adcore.AdConfig;
import adcore.BannerCallback;
import adrequest.AdLoadListener;
import adrequest.AdRequest;

/**
 * Makes a plain placeholder ad view, hands it to the callback and reports it loaded. No network.
 */
public class BannerAdLoader {
    public final Context context;
    public final QueryInfo queryInfo;
    public final AdRequest request;
    public final AdConfig config;
    public final BannerCallback callback;

    public BannerAdLoader(Context context, QueryInfo queryInfo, AdRequest request, AdConfig config, BannerCallback callback) {
        this.context = context;
        this.queryInfo = queryInfo;
        this.request = request;
        this.config = config;
        this.callback = callback;
    }

    public void load(AdLoadListener listener) {
        callback.onBannerLoaded(placeholder(context, request));
        listener.onAdLoaded();
    }

    public static View placeholder(Context context, AdRequest request) {
        TextView ad = new TextView(context);
        ad.setText("Ad: " + request.getAdUnitId());
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setPadding(24, 24, 24, 24);
        return ad;
    }
}
