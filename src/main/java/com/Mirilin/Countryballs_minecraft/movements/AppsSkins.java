/*
 * Lists the items held in AcSplash.skinList in a vertical list through DownloadAdapter, with a
 * back button that closes the screen.
 */
package com.Mirilin.Countryballs_minecraft.movements;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Mirilin.Countryballs_minecraft.R;

import ui.adapters.DownloadAdapter;

public class AppsSkins extends AppCompatActivity {
    public DownloadAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_apps);

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // This is the static list filled by the splash load; it is empty if no load has succeeded
        // in this process.
        adapter = new DownloadAdapter(this, AcSplash.skinList);
        recyclerview.setAdapter(adapter);
        //back event
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
