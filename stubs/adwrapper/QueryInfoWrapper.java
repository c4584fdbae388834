/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adwrapper;

import com.google.android.gms.ads.query.QueryInfo;

import java.util.UUID;

import adstore.QueryInfoStore;

/**
 * Collects the query info of an ad unit into the store it was made with.
 */
public class QueryInfoWrapper {
    public final QueryInfoStore<QueryInfo> store;

    public QueryInfoWrapper(QueryInfoStore<QueryInfo> store) {
        this.store = store;
    }

    public void collect(String adUnitId) {
        store.put(adUnitId, new QueryInfo(UUID.randomUUID().toString()));
    }
}
