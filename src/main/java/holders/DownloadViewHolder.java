/*
 * Looks up the views of one more-apps row, which shows a DownloadItem's picture, title, downloads
 * label and rating, once per row so an adapter binds it without repeated searches.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;

public class DownloadViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView downloadsView;
    /**
     * A separate text view next to the rating bar; the screens show the rating number in it in
     * parentheses, as "(4.5)".
     */
    public final TextView ratingCountView;
    public final RatingBar ratingBar;

    public DownloadViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent here; RecyclerView adds the row when it lays it out, and the
        // parent only supplies layout params.
        super(inflater.inflate(R.layout.item_download, parent, false));
        container = itemView.findViewById(R.id.container);
        imageView = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title);
        downloadsView = itemView.findViewById(R.id.downloads);
        ratingCountView = itemView.findViewById(R.id.rating_count);
        ratingBar = itemView.findViewById(R.id.ratingBar);
    }
}
