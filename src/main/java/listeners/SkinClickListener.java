/*
 * Callbacks to open a favourite skin or delete it, with its title.
 */
package listeners;

public interface SkinClickListener {
    void onSkinClick(String preview, String texture, int index);

    void onSkinDelete(String preview, String texture, int index, String title);
}
