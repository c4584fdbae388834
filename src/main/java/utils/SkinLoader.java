/*
 * fetch reads the whole response body into one UTF-8 string, parse turns that into DownloadItem
 * values, and load chains the two on a new thread for each call. Every exception from either step,
 * whether a non-200 status, a timeout or malformed JSON, ends in onError with the exception's
 * string form instead of onSuccess. parse is static and needs no network, so a JSON string can be
 * parsed directly, as the screens test does with a file.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import listeners.LoadCallback;
import models.DownloadItem;

/**
 * Loads the more-apps list: an HTTP GET of the source off the main thread, a JSON array of
 * objects with title, label, image, rating and link. The result or the error reaches the callback
 * on the main thread.
 */
public class SkinLoader {
    public final String source;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept; only the source URL is stored.
     */
    public SkinLoader(Context context, String source) {
        this.source = source;
    }

    public void load(LoadCallback callback) {
        // Each call starts its own thread and nothing here cancels it, so a caller must cope with
        // the callback arriving after it has gone away.
        new Thread(() -> {
            try {
                List<DownloadItem> items = parse(fetch());
                // The list is fully built before posting, so the main thread never sees a partly
                // filled list.
                mainHandler.post(() -> callback.onSuccess(items));
            } catch (Exception e) {
                // String.valueOf gives the class name and message, e.g. "java.lang.Exception: HTTP
                // 404" for the status error thrown in fetch.
                mainHandler.post(() -> callback.onError(String.valueOf(e)));
            }
        }).start();
    }

    public String fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        // Ten seconds to connect and ten to wait for data; either timeout throws, and load reports
        // it as an error.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200, including 204 or a redirect the connection does not
            // follow, is an error carrying the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream stream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1, copying only the bytes each read
            // actually filled.
            for (int read; (read = stream.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            return body.toString(StandardCharsets.UTF_8.name());
        } finally {
            // Runs on success and on the status error alike.
            connection.disconnect();
        }
    }

    public static List<DownloadItem> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<DownloadItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // The title, label, image and link fields and the rating all fall back to defaults
            // when missing, so a sparse object still gives an item; an element that is not an
            // object makes getJSONObject throw.
            items.add(new DownloadItem(item.optString("title"), item.optString("label"),
                    item.optString("image"), (float) item.optDouble("rating", 0), item.optString("link")));
        }
        return items;
    }
}
