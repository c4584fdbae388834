/*
 * Looks up the views of one item_skin cell, including its delete control, once, so a favourites
 * adapter can bind a skin without repeated searches.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;

/**
 * A favourite cell, with its delete button.
 */
public class SkinViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView deleteButton;

    public SkinViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_skin, parent, false));
        container = itemView.findViewById(R.id.container);
        imageView = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title);
        // A TextView that serves as the delete control; SkinClickListener.onSkinDelete is the
        // matching callback and also carries the title.
        deleteButton = itemView.findViewById(R.id.delete);
    }
}
