/*
 * Shows the saved favourite skins in a two-column grid, or an empty-state view when none are
 * stored. onCreate creates the ad manager and looks up the views before it calls reloadSkins,
 * because reloadSkins reads recyclerview and emptyView and the click listener uses adManager. Each
 * deletion writes through FavouriteStore and then calls reloadSkins again, which rebuilds the
 * store, the list, the layout manager and a new adapter rather than updating the old one. Tapping
 * a skin opens ViewSkins through the ad manager, with the texture path and position as extras.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.SkinClickListener;

import ads.AdManager;

import com.Mirilin.Countryballs_minecraft.R;

import java.util.ArrayList;
import java.util.List;

import ui.adapters.SkinAdapter;

import utils.FavouriteStore;

import models.SkinItem;

public class AcFavourite extends AppCompatActivity {
    public RecyclerView recyclerview;

    public FavouriteStore skinStore;
    public List<SkinItem> skins = new ArrayList<>();
    public RelativeLayout emptyView;
    public AdManager adManager;

    /**
     * Reads the favourites from storage afresh on each call, so it can be called again after any
     * change; recyclerview and emptyView must already be assigned.
     */
    public final void reloadSkins() {
        skinStore = new FavouriteStore(getApplicationContext());
        skins = skinStore.getFavourites();
        //init view
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        // With no favourites the grid is hidden and emptyView is shown in its place.
        if (skins.size() > 0) {
            recyclerview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            //init adapter
            SkinAdapter adapter = new SkinAdapter(getApplicationContext(), skins);
            recyclerview.setAdapter(adapter);
            adapter.setSkinListener(new SkinClickListener() {
                @Override
                public void onSkinClick(String skinName, String texturePath, int position) {
                    Intent intent = new Intent(getApplicationContext(), ViewSkins.class);
                    intent.putExtra(ViewSkins.textureExtraKey, texturePath);
                    intent.putExtra(ViewSkins.positionExtraKey, position);
                    // CLEAR_TOP returns to an existing ViewSkins in this task by closing the
                    // activities above it, instead of stacking another viewer.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    adManager.openActivity(intent, false);
                }

                @Override
                public void onSkinDelete(String skinName, String texturePath, int position, String name) {
                    // The store is updated first, and reloadSkins then reads it back and swaps in
                    // a new adapter, so the grid or the empty view reflects the removal.
                    skinStore.removeFavourite(skinName, texturePath, position);
                    skins = skinStore.getFavourites();
                    reloadSkins();

                    Toast.makeText(getApplicationContext(), "Delete " + name + " from favourite.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            recyclerview.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_favourite);
        //ads
        adManager = new AdManager(this);
        adManager.load();
        //view
        recyclerview = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.empty);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        reloadSkins();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check keeps destroy from running if onDestroy comes before onCreate has
        // assigned adManager.
        if (adManager != null)
            adManager.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without an ad manager the reserved ad slot is hidden so that no blank space is left.
        if (adManager != null)
            adManager.resume();
        else
            findViewById(R.id.reserved_ad).setVisibility(View.GONE);
    }

    private void onBackClick(View view) {
        finish();
    }
}
