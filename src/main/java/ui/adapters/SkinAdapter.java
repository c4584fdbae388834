/*
 * Binds skin items to rows that show a Glide-loaded preview and a one-based title, and reports row
 * taps and delete taps to an optional listener. The preview string is loaded exactly as the item
 * gives it, with no asset prefix added. The listener receives the item's own zero-based index, not
 * the adapter position.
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

import listeners.SkinClickListener;
import imaging.ImageOptions;
import holders.SkinViewHolder;
import models.SkinItem;

/**
 * List of skin previews. Both the row and its delete button report back through one listener.
 */
public class SkinAdapter extends RecyclerView.Adapter<SkinViewHolder> {

    public SkinClickListener skinListener;

    public final Context context;
    /**
     * Not final, so the list can be reassigned. Each count and bind reads the current reference.
     */
    public List<SkinItem> skins;

    public SkinAdapter(Context context, List<SkinItem> skins) {
        this.context = context;
        this.skins = skins;
    }

    @NonNull
    @Override
    public SkinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkinViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull SkinViewHolder holder, int position) {
        final SkinItem item = skins.get(position);

        final String previewUrl = item.getPreview();
        final String textureUrl = item.getTexture();

        final int index = item.getIndex();
        // The title is one-based, while the listener gets the zero-based index: index 0 shows the
        // tag followed by 1 but reports 0.
        final String title = context.getString(R.string.skins_tag)+(index + 1);

        Glide.with(context)
                .load(previewUrl)
                .apply(ImageOptions.options)
                .into(holder.imageView);

        holder.titleView.setText(title);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so taps are ignored until setSkinListener supplies a listener.
                if(skinListener != null) {
                    skinListener.onSkinClick(previewUrl, textureUrl, index);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(skinListener != null) {
                    // Only the delete click also passes the title.
                    skinListener.onSkinDelete(previewUrl, textureUrl, index, title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }
    /**
     * Used for both callbacks, so replacing it redirects row taps and delete taps alike.
     */
    public void setSkinListener(SkinClickListener listener) {
        this.skinListener = listener;
    }
}
