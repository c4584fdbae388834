/*
 * Shows download entries with a title, a download-count label, a remote image and a rating, and on
 * tap opens the entry's link. Every binding step sits inside one catch-all, so an exception
 * partway through is swallowed and the row keeps whatever it was last set to. Taps choose between
 * a web URL, a local file and a no-link message.
 */
package ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import holders.DownloadViewHolder;
import utils.DownloadActions;
import models.DownloadItem;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {

    public final List<DownloadItem> items;

    public final Context context;

    public DownloadAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
        try {
            final DownloadItem item = items.get(position);

            holder.titleView.setText(item.getTitle());

            // Case-sensitive check: a label already containing download is shown unchanged, and
            // any other label, such as 1,200, becomes 1,200 Downloads.
            if(item.getLabel().contains("download")) {
                holder.downloadsView.setText(item.getLabel());
            } else {
                holder.downloadsView.setText(item.getLabel() +  " Downloads");
            }

            Glide.with(context)
                    .load(item.getImageUrl())
                    .into(holder.imageView);

            // The rating is shown as text wrapped in parentheses, and the same value drives the
            // rating bar.
            holder.ratingCountView.setText("("+item.getRating()+")");
            holder.ratingBar.setRating(item.getRating());

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This runs at tap time, outside the try block around binding. An empty link
                    // shows a message, a link starting with http (which also covers https) opens
                    // as a URL, and anything else is handed over as a local file.
                    if(!item.getLink().isEmpty()) {
                        if(item.getLink().startsWith("http")) {
                            DownloadActions.openUrl(context, item.getLink());
                        } else {
                            DownloadActions.openLocalFile(context, item.getLink());
                        }
                    } else {
                        DownloadActions.showNoLinkMessage(context);
                    }
                }
            });

        } catch (Exception ignored) {}
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
