package models;

/**
 * A skin of the grid or of the favourites, or an ad row, which carries no skin data.
 */
public class SkinItem {
    public final String preview;
    public final String texture;
    public final int index;
    public final boolean ad;

    public SkinItem(String preview, String texture, int index) {
        this(preview, texture, index, false);
    }

    public SkinItem(boolean ad) {
        this(null, null, 0, ad);
    }

    private SkinItem(String preview, String texture, int index, boolean ad) {
        this.preview = preview;
        this.texture = texture;
        this.index = index;
        this.ad = ad;
    }

    public String getPreview() {
        return preview;
    }

    public String getTexture() {
        return texture;
    }

    public int getIndex() {
        return index;
    }

    public boolean isAd() {
        return ad;
    }

    /**
     * Preview, texture and index joined as strings: "p", "t" and 2 give "pt2".
     */
    public String getKey() {
        return preview + texture + index;
    }
}
