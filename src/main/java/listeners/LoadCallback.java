/*
 * Receives SkinLoader's parsed list or its error text, on the main thread.
 */
package listeners;

import java.util.List;

import models.DownloadItem;

public interface LoadCallback {
    void onSuccess(List<DownloadItem> result);

    void onError(String error);
}
