/*
 * Shows a continue button that asks for camera and notification permissions in one request. The
 * result callback ignores which permissions were granted, opens MainActivity and finishes this
 * screen, so pressing back does not return here.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.selnedor.detector.prank.ghostradar.app.R;

/**
 * PERMISSIONS: asks for the camera and notifications, then opens MainActivity whatever the answer.
 */
public final class PermissionActivity extends AppCompatActivity {

    /**
     * This is registered as a field initializer, before the activity is started, which the result
     * API requires. Registering later, for example inside the click handler, would throw.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                // Every outcome continues, including a full denial or a dismissed dialog.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.permissionContinue).setOnClickListener(v -> permissionLauncher.launch(
                new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS}));
    }
}
