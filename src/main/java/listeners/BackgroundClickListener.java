/*
 * Callback for a tapped background item, with its url and position.
 */
package listeners;

import android.view.View;

public interface BackgroundClickListener {
    void onBackgroundClick(View view, String url, int position);
}
