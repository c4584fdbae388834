/*
 * Holds the three views AdManager.showAd needs for an ad row: the ad view is placed into adLayout,
 * then adView and adContainer are made visible.
 */
package holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;

/**
 * The full-width ad row of the grid: the ad goes into adLayout, under the adView label.
 */
public class FavouriteItemHolder extends RecyclerView.ViewHolder {
    public final LinearLayout adContainer;
    public final FrameLayout adLayout;
    public final TextView adView;

    public FavouriteItemHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, so RecyclerView can add the row itself.
        super(inflater.inflate(R.layout.item_ad, parent, false));
        adContainer = itemView.findViewById(R.id.ad_container);
        adLayout = itemView.findViewById(R.id.ad_layout);
        // adView is the label text, not the ad; the ad itself goes into adLayout, which place
        // empties first, so a rebound row holds one ad.
        adView = itemView.findViewById(R.id.ad_label);
    }
}
