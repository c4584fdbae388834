/*
 * Holds the image, title and description views of one intro page, looked up once from a view the
 * caller has already inflated.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;

/**
 * One intro page over R.layout.item_intro.
 */
public class IntroViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;

    /**
     * Unlike the other holders, this one does not inflate, so the caller picks the layout and how
     * it is attached.
     */
    public IntroViewHolder(@NonNull View view) {
        super(view);
        imageView = view.findViewById(R.id.image);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);
    }
}
