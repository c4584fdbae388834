/*
 * Binds background file names from the app's assets background folder to RecyclerView rows,
 * loading each image with Glide and giving it a title. An entry named transparent gets its own
 * title, and every other entry gets a tag followed by its position. Taps go to an optional
 * listener with the full asset URL and the position.
 */
package ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;
import com.bumptech.glide.Glide;

import java.util.List;

import listeners.BackgroundClickListener;
import imaging.ImageOptions;
import holders.BackgroundViewHolder;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {

    /**
     * Stays null until setBackgroundListener is called, and taps made before then are dropped.
     */
    public BackgroundClickListener backgroundListener;

    public final List<String> backgrounds;

    public final Context context;

    public BackgroundAdapter(Context context, List<String> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressLint({"SetTextI18n", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        String url = "file:///android_asset/background/" + backgrounds.get(position);

        Glide.with(context)
                .load(url)
                .apply(ImageOptions.options)
                .into(holder.imageView);

        // Exact, case-sensitive match on the whole list entry.
        if(backgrounds.get(position).equals("transparent")) {
            holder.titleView.setText(context.getString(R.string.background_transparent));
        } else {
            // The position is zero-based, so the first non-transparent row at position 0 shows the
            // tag followed by 0.
            holder.titleView.setText(context.getString(R.string.background_tag)+ position);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so a listener set after binding still receives taps.
                if(backgroundListener != null) {
                    backgroundListener.onBackgroundClick(view, url, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    public void setBackgroundListener(BackgroundClickListener listener) {
        this.backgroundListener = listener;
    }

}
