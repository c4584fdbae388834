/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adstore;

import java.util.HashMap;
import java.util.Map;

public class QueryInfoStore<T> {
    public final Map<String, T> infos = new HashMap<>();

    public T get(String adUnitId) {
        return infos.get(adUnitId);
    }

    public void put(String adUnitId, T info) {
        infos.put(adUnitId, info);
    }
}
