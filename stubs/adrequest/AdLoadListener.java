/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adrequest;

public interface AdLoadListener {
    void onAdLoaded();
}
