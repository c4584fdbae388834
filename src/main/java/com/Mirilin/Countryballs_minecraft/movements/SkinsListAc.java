/*
 * Shows each bundled skin preview in a two-column grid, with a full-width ad row after every two
 * skins, and opens ViewSkins for a tapped skin. buildSkinItems reads the asset folder
 * skins/preview and inserts ad markers, and setupGrid passes that list both to FavouriteAdapter
 * and to the span lookup. A quick-search dialog takes a 1-based skin number, checks it against the
 * number of files in skins/texture and opens that texture directly. Skin paths are built from
 * numbers, so assets are looked up as 1.png, 2.png and so on.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.Mirilin.Countryballs_minecraft.R;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ui.adapters.FavouriteAdapter;

import models.SkinItem;

public class SkinsListAc extends AppCompatActivity {
    public RecyclerView recyclerview;

    public AdManager adManager;

    private void onCancelClick(AlertDialog dialog, View view) {
        if (!isFinishing()) dialog.cancel();
    }

    /**
     * Opens through adManager, whereas the quick search starts ViewSkins directly.
     */
    private void openSkin(String skinName, String texturePath, int position) {
        Intent intent = new Intent(getApplicationContext(), ViewSkins.class);
        intent.putExtra(ViewSkins.textureExtraKey, texturePath);
        intent.putExtra(ViewSkins.positionExtraKey, position);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adManager.openActivity(intent, false);
    }

    /**
     * The dialog is not cancellable; it closes only on a valid search or through the exit button.
     */
    @SuppressLint("SetTextI18n")
    public final void showQuickSearch() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.popAlert);
        View view = getLayoutInflater().inflate(R.layout.mi_search, null);
        dialogBuilder.setView(view).setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();

        if (!isFinishing()) {
            dialog.show();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        EditText input = view.findViewById(R.id.editText);
        TextView sizeSkins = view.findViewById(R.id.sizeSkins);
        // The label is the localized prefix followed by the number of texture files.
        sizeSkins.setText(getResources().getString(R.string.dialog_quick_search_from) + loadSkinNames().size());
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Text that does not parse as an int throws NumberFormatException, which the
                    // catch below drops, so the dialog stays open with no message.
                    int filter = Integer.parseInt(input.getText().toString());
                    // A number below 1, or above the texture count, shows a toast and keeps the
                    // dialog.
                    if (filter > loadSkinNames().size() | filter < 1) {
                        Toast.makeText(getApplicationContext(), "Skin " + filter + " not existed", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isFinishing()) dialog.cancel();

                        Intent intent = new Intent(getApplicationContext(), ViewSkins.class);
                        // filter is 1-based, so index filter - 1 picks the path that ends in
                        // filter.png.
                        intent.putExtra(ViewSkins.textureExtraKey, loadSkinNames().get(filter - 1));
                        intent.putExtra(ViewSkins.positionExtraKey, filter);
                        startActivityLogged(SkinsListAc.this, intent);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        view.findViewById(R.id.exit).setOnClickListener(v -> onCancelClick(dialog, v));
    }

    // Logs the call, then starts the activity if an intent is given
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Builds paths from the file count alone: three files in skins/texture give .../1.png, 2.png
     * and 3.png, whatever the real names are. On IOException the list stays empty, so every search
     * number is rejected.
     */
    public final List<String> loadSkinNames() {
        List<String> names = new ArrayList<>();

        try {
            int size = getAssets().list("skins/texture").length;

            for (int i = 1; i < size + 1; i++) {
                names.add("skins/texture/" + i + ".png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupGrid() {
        recyclerview.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

        try {
            // Ad rows take both columns and skins take one. The lookup rebuilds the whole list
            // through buildSkinItems for each position it is asked about.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return buildSkinItems().get(position).isAd() ? 2 : 1;
                }
            });
        } catch (Exception ignored) {
        }

        recyclerview.setLayoutManager(layoutManager);
        FavouriteAdapter adapter = new FavouriteAdapter(this, buildSkinItems(), adManager);
        recyclerview.setAdapter(adapter);
        // The cache size equals the item count, so each row view is kept once it has been created.
        recyclerview.setItemViewCacheSize(buildSkinItems().size());
        adapter.notifyDataSetChanged();

        adapter.setFavouriteListener(this::openSkin);
    }

    /**
     * With five previews the result is 1, 2, ad, 3, 4, ad, 5: a marker is added only before a
     * further skin, never at the end. If the folder cannot be listed, an empty list is returned.
     */
    public final List<SkinItem> buildSkinItems() {
        List<SkinItem> skins = new ArrayList<>();
        List<SkinItem> tempSkins = new ArrayList<>();

        //this loading fullscale
        try {
            // size is the file count plus one, so the loop covers 1 to count; each item uses the
            // same file name in both name fields, with i as its position.
            int size = getAssets().list("skins/preview").length + 1;

            for (int i = 1; i < size; i++) {
                String fileName = i + ".png";
                tempSkins.add(new SkinItem(fileName, fileName, i));
            }
            if (tempSkins.size() > 0) {
                int count = 0;
                for (int i = 0; i < tempSkins.size(); i++) {
                    // count resets after each marker, so exactly two skins sit between markers.
                    if (count == 2) {
                        //add header
                        skins.add(new SkinItem(true));
                        count = 0;
                    }
                    //add item
                    skins.add(tempSkins.get(i));
                    count += 1;
                }
            }
        } catch (IOException e) {
        }
        return skins;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_skins);
        //ads
        adManager = new AdManager(this);
        adManager.load();
        //init view
        recyclerview = findViewById(R.id.recyclerview);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickSearch();
            }
        });
        //back event
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        // setupGrid needs both adManager and recyclerview, so it runs after both are assigned.
        setupGrid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adManager != null)
            adManager.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adManager != null)
            adManager.resume();
    }

    private void onBackClick(View view) {
        finish();
    }
}
