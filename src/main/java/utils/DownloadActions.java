/*
 * Turns the app's buttons into intents or toasts. openUrl sends ACTION_VIEW for any URI, and both
 * openStore and shareApp append a package name to STORE_URL. openLocalFile wraps a file under the
 * app's external files folder in a FileProvider content URI. Each intent started here carries
 * FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can start it.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Mirilin.Countryballs_minecraft.R;

import java.io.File;

/**
 * What the app's links, store, share and file buttons do.
 */
public final class DownloadActions {
    /**
     * The package name is appended as is, so the package "a.b" gives a URL ending in
     * details?id=a.b.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when the context is not an Activity; starting an activity from another context
        // without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a file of the app's external files folder, where the path is taken from, through the
     * app's FileProvider.
     */
    public static void openLocalFile(Context context, String path) {
        // The path is relative to the external files folder, so "apps/maps.apk" becomes that
        // folder's apps/maps.apk, which the screens test expects as a content URI ending in
        // files/apps/maps.apk.
        File file = new File(context.getExternalFilesDir(null), path);
        // The authority is the package name plus ".FileProvider" and must match the app's declared
        // provider; getUriForFile throws IllegalArgumentException for a file outside the
        // provider's configured roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The read grant lets the receiving app open the content URI; without it the viewer would
        // be refused access.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void showNoLinkMessage(Context context) {
        showToast(context, context.getString(R.string.no_link));
    }

    public static void openStore(Context context) {
        openStore(context, context.getPackageName());
    }

    public static void openStore(Context context, String packageName) {
        openUrl(context, STORE_URL + packageName);
    }

    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The localized prefix is joined directly to the store URL, with no separator added here.
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text) + STORE_URL + context.getPackageName());
        Intent chooser = Intent.createChooser(send, context.getString(R.string.menu_share));
        // The chooser, not the inner send intent, is what gets started, so it carries the flag.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion; children go first because delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
