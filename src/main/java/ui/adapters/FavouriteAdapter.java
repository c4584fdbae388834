/*
 * Lists skins and ad placeholders in a RecyclerView, where each skin row shows an asset preview, a
 * title and a favourite toggle. Favourite state lives in FavouriteStore and is matched by a key
 * built from the preview URL, the texture path and the adapter position. isFavourite rereads the
 * store on every call, so row icons follow the store rather than a snapshot. Row taps go to an
 * optional listener with the skin's own index, while the toggle writes to the store using the
 * position.
 */
package ui.adapters;

import listeners.FavouriteClickListener;
import ads.AdManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;
import com.bumptech.glide.Glide;

import java.util.List;

import imaging.ImageOptions;
import holders.FavouriteItemHolder;
import holders.FavouriteViewHolder;
import utils.FavouriteStore;
import models.SkinItem;

/**
 * Shows skins, each with a favourite button, mixed with ad rows. View type 1 is an ad row and 0
 * is a skin row.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setFavouriteListener is called. dispatchClick drops taps while it is null.
     */
    public FavouriteClickListener favouriteListener;

    public final Activity activity;
    public final FavouriteStore favouriteStore;
    public final List<SkinItem> skins;
    /**
     * Overwritten with a fresh read from the store by every isFavourite call.
     */
    public List<SkinItem> favouriteCache;

    /**
     * Used only for ad rows, in onBindViewHolder.
     */
    public AdManager adManager;

    /**
     * The skin list is shown as given. The cache is read from the store here and refreshed
     * on later lookups.
     */
    public FavouriteAdapter(Activity activity, List<SkinItem> skins, AdManager adManager) {
        this.activity = activity;
        this.skins = skins;
        this.adManager = adManager;
        this.favouriteStore = new FavouriteStore(activity);
        this.favouriteCache = favouriteStore.getFavourites();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder class must match getItemViewType, because onBindViewHolder casts on the same
        // view type.
        if(viewType == 1) {
            return new FavouriteItemHolder(LayoutInflater.from(parent.getContext()), parent);

        } else {
            return new FavouriteViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(skins.get(position).isAd()) {
            return 1;
        } else {
            return 0;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(holder.getItemViewType() == 1) {
            FavouriteItemHolder adHolder = (FavouriteItemHolder) holder;
            // Ad rows are filled entirely by the AdManager using the holder's container, layout
            // and ad view.
            adManager.showAd(adHolder.adContainer, adHolder.adLayout, adHolder.adView);
        } else {
            FavouriteViewHolder viewHolder = (FavouriteViewHolder) holder;
            final String previewName = skins.get(position).getPreview();
            final String textureName = skins.get(position).getTexture();

            // The item's own index is used for the title and the listener, while the adapter
            // position keys the favourite entry, and the two can differ when ad rows are mixed in.
            final int index = skins.get(position).getIndex();

            final String previewUrl = "file:///android_asset/skins/preview/" + previewName;
            final String textureUrl = "skins/texture/" + textureName;
            final String title = activity.getString(R.string.skins_tag)+index;

            if(isFavourite(previewUrl, textureUrl, position)) {
                viewHolder.favouriteButton.setImageResource(R.drawable.demo_favorite);
            } else {
                viewHolder.favouriteButton.setImageResource(R.drawable.demo_favorite_off);
            }

            Glide.with(activity)
                    .load(previewUrl)
                    .apply(ImageOptions.options)
                    .into(viewHolder.imageView);

            viewHolder.titleView.setText(title);

            viewHolder.container.setOnClickListener(view -> dispatchClick(previewUrl, textureUrl, index, view));

            viewHolder.favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again at tap time rather than using the state found at bind time, so
                    // the toggle flips whatever the store currently holds.
                    if (isFavourite(previewUrl, textureUrl, position)) {
                        viewHolder.favouriteButton.setImageResource(R.drawable.demo_favorite_off);
                        // The icon changes before the store is written, and the Toast text reuses
                        // the title built during binding.
                        favouriteStore.removeFavourite(previewUrl, textureUrl, position);
                        Toast.makeText(activity, "Remove "+ title + " from favourite.", Toast.LENGTH_SHORT).show();
                    } else {
                        viewHolder.favouriteButton.setImageResource(R.drawable.demo_favorite);
                        favouriteStore.addFavourite(previewUrl, textureUrl, position);
                        Toast.makeText(activity, "Add "+ title + " to favourite.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


    }

    /**
     * Forwards only the preview, texture and index; the view argument is not passed on.
     */
    private void dispatchClick(String preview, String texture, int index, View view) {
        if (favouriteListener != null) {
            favouriteListener.onFavouriteClick(preview, texture, index);
        }
    }

    /**
     * The third argument is compared as given, and callers in this adapter pass the adapter
     * position there.
     */
    public final boolean isFavourite(String preview, String texture, int index) {
        boolean favourite = false;

        // Reads the whole store on each call, and each bound skin row calls this at least once.
        this.favouriteCache = favouriteStore.getFavourites();

        // With a null result from the store, the method returns false.
        if (this.favouriteCache != null) {
            for (int i = 0; i < favouriteCache.size(); i++) {
                String key = favouriteCache.get(i).getKey();

                if (key.equals(preview + texture + index)) {
                    favourite = true;
                }
            }
        }

        return favourite;
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    public void setFavouriteListener(FavouriteClickListener listener) {
        this.favouriteListener = listener;
    }

}
