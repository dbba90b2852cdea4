/*
 * A confirmation screen with two buttons. finishAffinity closes this activity and the ones below
 * it in the same task with the same affinity, while finish closes only this one and returns to the
 * screen that opened it.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.os.Bundle;

import com.selnedor.detector.prank.ghostradar.app.R;

import androidx.appcompat.app.AppCompatActivity;

// Asks before leaving: "Exit" closes every screen of the app, "Cancel" goes back to the menu.
public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exitConfirm).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exitCancel).setOnClickListener(v -> finish());
    }
}
