/*
 * A screen that listens to the magnetometer while it is in front and passes every reading to one
 * worker thread, so readings are handled one at a time in the order they arrive. The alert player
 * is created afresh on each resume and released through stopAlert on each pause, so no player
 * outlives the visible screen. The executor survives pauses and is shut down only when the
 * activity is destroyed.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import app.ui.MultiTask;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.databinding.ActivityEmfMainBinding;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.PlayerCompletionListener;
import app.listeners.PlayerErrorListener;

/**
 * EMF meter: each magnetometer reading is processed off the UI thread (MultiTask kind 22), which posts a
 * MagnitudeUpdater to show it. An alert sound plays while the meter is open until a ghost band
 * stops it.
 */
public class EmfMainActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * The pattern "0.#" keeps at most one decimal and drops a trailing zero. For example, 47.26
     * shows as "47.3" and 47.0 as "47".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.#");
    /**
     * This is the same object as DECIMAL_FORMAT, exposed under its NumberFormat type.
     */
    public static final NumberFormat numberFormat = DECIMAL_FORMAT;

    public ActivityEmfMainBinding binding;
    public TextView magnitudeText;
    public MediaPlayer mediaPlayer;
    private SensorManager sensorManager;
    /**
     * A single thread keeps readings in arrival order; a queued reading can still be processed
     * after the listener is removed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEmfMainBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        magnitudeText = findViewById(R.id.magnitude_text);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and removing in onPause means readings arrive only while the
        // screen is in front. SENSOR_DELAY_UI asks for a rate suited to screen updates.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        // A new player is needed on each resume because onPause released the previous one.
        mediaPlayer = MediaPlayer.create(this, R.raw.alert);
        // create gives null when the sound cannot be prepared; the meter then runs silent.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        // stopAlert clears the field, so the next resume builds a fresh player.
        stopAlert();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // This only queues the work, which keeps the sensor callback short.
        executor.execute(new MultiTask(this, 22, event));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Does nothing when there is no player, for example when create failed or the alert was
     * already stopped. Otherwise it stops, releases and clears the player so it is never used
     * again.
     */
    public void stopAlert() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
