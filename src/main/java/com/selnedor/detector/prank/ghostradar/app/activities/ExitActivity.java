package com.selnedor.detector.prank.ghostradar.app.activities;

import android.os.Bundle;

import com.selnedor.detector.prank.ghostradar.app.R;

import f.l_2;

// Asks before leaving: "Exit" closes every screen of the app, "Cancel" goes back to the menu.
public class ExitActivity extends l_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exitConfirm).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exitCancel).setOnClickListener(v -> finish());
    }
}
