/*
 * Callback for a skin cell tap with preview, texture and index.
 */
package listeners;

public interface FavouriteClickListener {
    void onFavouriteClick(String preview, String texture, int index);
}
