/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adcore;

/**
 * The settings an ad loader is built with; the stand-in needs none.
 */
public class AdConfig {
}
