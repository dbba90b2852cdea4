/*
 * Collects the names of the .ogg files at the root of assets and hands them to a MediaAdapter,
 * together with this activity and its inflater, to fill the list. The adapter holds the single
 * player used for playback, and this screen releases it when destroyed.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnedor.detector.prank.ghostradar.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.media.MediaAdapter;

/**
 * Lists the ringtone sounds shipped in assets; each row plays or downloads its sound.
 */
public class IPhoneRingTone extends AppCompatActivity {
    public MediaAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iphone_ring_tone);
        List<String> sounds = new ArrayList<>();
        try {
            // Only the top level of assets is listed, not subfolders. The match is case-sensitive,
            // so a file named "ring.OGG" is skipped.
            for (String name : getAssets().list("")) {
                if (name.endsWith(".ogg")) sounds.add(name);
            }
        } catch (IOException e) {
            // On a listing failure the list stays empty, and the screen opens with no rows instead
            // of crashing.
            Log.e("IPhoneRingTone", "Error listing ringtones", e);
        }
        adapter = new MediaAdapter();
        adapter.items = sounds;
        adapter.context = this;
        adapter.inflater = getLayoutInflater();
        RecyclerView recyclerView = findViewById(R.id.rv_ringtones);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The adapter may still hold a playing player at this point. Clearing the field after
        // release keeps it from being released twice.
        if (adapter.player != null) {
            adapter.player.release();
            adapter.player = null;
        }
        super.onDestroy();
    }
}
