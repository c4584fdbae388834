/*
 * SkinLoader.parse builds one from each JSON object; a missing text field becomes an empty string
 * and a missing rating 0, so no field here is null.
 */
package models;

/**
 * One entry of the more-apps list.
 */
public class DownloadItem {
    public final String title;
    public final String label;
    public final String imageUrl;
    /**
     * Read from JSON as a double and narrowed to float.
     */
    public final float rating;
    public final String link;

    public DownloadItem(String title, String label, String imageUrl, float rating, String link) {
        this.title = title;
        this.label = label;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getRating() {
        return rating;
    }

    public String getLink() {
        return link;
    }
}
