/*
 * Looks up the views of one item_favourite cell, including its favourite control, so the adapter
 * binding a skin does no further searches.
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
 * A skin cell of the grid, with its favourite button.
 */
public class FavouriteViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView imageView;
    public final TextView titleView;
    /**
     * An ImageView rather than a checkable widget, so whatever binds the cell must set its look
     * and click handling itself.
     */
    public final ImageView favouriteButton;

    public FavouriteViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent; RecyclerView adds the cell.
        super(inflater.inflate(R.layout.item_favourite, parent, false));
        container = itemView.findViewById(R.id.container);
        imageView = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title);
        favouriteButton = itemView.findViewById(R.id.favourite);
    }
}
