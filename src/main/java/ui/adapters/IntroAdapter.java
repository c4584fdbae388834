/*
 * Binds guide items into item_intro rows, each showing an image, a title and a description. The
 * image is loaded with Glide, with the request tied to the row's image view. Any binding error is
 * printed and swallowed, so the row keeps whatever was set before the failure.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;
import com.bumptech.glide.Glide;

import java.util.List;

import holders.IntroViewHolder;
import models.GuideItem;

public class IntroAdapter extends RecyclerView.Adapter<IntroViewHolder> {

    public final Context context;
    public final List<GuideItem> intros;

    public IntroAdapter(Context context, List<GuideItem> guides) {
        this.context = context;
        this.intros = guides;
    }

    @Override
    public void onBindViewHolder(@NonNull IntroViewHolder holder, int position) {
        try {
            // Glide.with(view) scopes the load to that view's lifecycle, so no Context from this
            // adapter is needed here.
            Glide.with(holder.imageView).load(intros.get(position).getImageUrl()).into(holder.imageView);
            holder.titleView.setText(intros.get(position).getTitle());
            holder.descriptionView.setText(intros.get(position).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public IntroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot set to false lets the row take layout params from
        // the parent, while the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_intro, parent, false);
        return new IntroViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return intros.size();
    }
}
