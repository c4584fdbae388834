package models;

public class GuideItem {
    public final String title;
    public final String description;
    public final int imageRes;

    public GuideItem(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The drawable id of the page's picture, as Glide loads it.
     */
    public int getImageUrl() {
        return imageRes;
    }
}
