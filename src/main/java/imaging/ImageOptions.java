package imaging;

import com.bumptech.glide.request.RequestOptions;

/**
 * The one set of Glide options of the grids and the viewer's background.
 */
public final class ImageOptions {
    public static final RequestOptions options = new RequestOptions().fitCenter();
}
