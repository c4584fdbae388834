/* Stand-in for the ad SDK under ads.query.QueryAdLoader: ad services are not rebuilt here. */
package adcore;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a load later on the main thread, where the ad views are made.
 */
public final class ThreadRunner {
    public static void execute(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
