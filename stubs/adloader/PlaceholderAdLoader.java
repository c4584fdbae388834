/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adloader;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.query.QueryInfo;

import adcore.AdConfig;
import adrequest.AdLoadListener;
import adrequest.AdRequest;

/**
 * Makes a plain placeholder ad view for the request, with no network; the subclass hands it to
 * its callback and reports it loaded.
 */
public abstract class PlaceholderAdLoader<C> {
    public final Context context;
    public final QueryInfo queryInfo;
    public final AdRequest request;
    public final AdConfig config;
    public final C callback;

    public PlaceholderAdLoader(Context context, QueryInfo queryInfo, AdRequest request, AdConfig config, C callback) {
        this.context = context;
        this.queryInfo = queryInfo;
        this.request = request;
        this.config = config;
        this.callback = callback;
    }

    public abstract void load(AdLoadListener listener);

    public View placeholder() {
        TextView ad = new TextView(context);
        ad.setText("Ad: " + request.getAdUnitId());
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setPadding(24, 24, 24, 24);
        return ad;
    }
}
