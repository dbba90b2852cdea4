/*
 * Robolectric tests that feed fake magnetometer readings to EmfMainActivity and check what it
 * shows. setUp adds a shadow magnetic-field sensor before the activity is set up. feed sends one
 * reading to the listeners, waits for the activity's worker to post to the main looper, and then
 * runs that post. The tests then read the texts, the gauge and the alert player.
 */
package com.selnedor.detector.prank.ghostradar.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.github.anastr.speedviewlib.SpeedView;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.EmfMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class EmfMeterTest {
    /**
     * The same Sensor object builds every event and is checked by hasListener, so it must be the
     * one added to the manager.
     */
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private ActivityController<EmfMainActivity> controller;
    private EmfMainActivity activity;
    private SensorManager sensorManager;

    @Before
    public void setUp() {
        // Every sound prepares, so the alert really starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(EmfMainActivity.class);
        sensorManager = controller.get().getSystemService(SensorManager.class);
        // The sensor is added before setup(), which runs create, start and resume, so the activity
        // finds it when it registers its listener.
        shadowOf(sensorManager).addSensor(sensor);
        activity = controller.setup().get();
    }

    // Sends one reading and waits for the worker thread to post its MagnitudeUpdater.
    private void feed(float x, float y, float z) throws InterruptedException {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{x, y, z}).setTimestamp(1).build());
        // Polls up to 400 times at 5 ms, about 2 s, until the worker has posted; on timeout the
        // loop just ends and the checks see stale text.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(CharSequence s) {
        return s.toString();
    }

    @Test
    public void readingShowsMagnitudeAxesAndGauge() throws Exception {
        // sqrt(3² + 4² + 12²) = sqrt(169) = 13, a magnitude that gives the no-ghost status.
        feed(3, 4, 12);
        assertEquals("13 \u00b5T", text(activity.magnitudeText.getText()));
        assertEquals("No Potential GHOST Detected", text(activity.binding.statusText.getText()));
        assertEquals("3", text(activity.binding.axisXText.getText()));
        assertEquals("4", text(activity.binding.axisYText.getText()));
        assertEquals("12", text(activity.binding.axisZText.getText()));
        assertEquals(13f, ((SpeedView) activity.findViewById(R.id.speedView)).getSpeed(), 0f);
    }

    @Test
    public void eachBandHasItsStatusAndAxesAreRounded() throws Exception {
        feed(87.9f, 0, 0);
        assertEquals("GHOST Detected", text(activity.binding.statusText.getText()));
        // A magnitude of 87.9 puts 87 on the gauge, cut toward zero, while the axis texts round to
        // nearest.
        assertEquals(87f, ((SpeedView) activity.findViewById(R.id.speedView)).getSpeed(), 0f);
        feed(0, 130, 0);
        assertEquals("Potential GHOST Detected", text(activity.binding.statusText.getText()));
        feed(0, 0, 200);
        assertEquals("High Radiation Detected", text(activity.binding.statusText.getText()));
        // Between 60 and 80 there is no band of its own.
        feed(60.4f, -50.6f, 0);
        // Magnitude here is sqrt(60.4² + 50.6²) ≈ 78.8, and the Y axis text rounds -50.6 to -51.
        assertEquals("High Radiation Detected", text(activity.binding.statusText.getText()));
        assertEquals("60", text(activity.binding.axisXText.getText()));
        assertEquals("-51", text(activity.binding.axisYText.getText()));
    }

    @Test
    public void ghostBandStopsAlertAndPauseUnregisters() throws Exception {
        // setUp made every sound prepare, so the alert is already playing before any reading
        // arrives.
        assertNotNull(activity.mediaPlayer);
        assertTrue(activity.mediaPlayer.isPlaying());
        feed(0, 150, 0);
        assertNotNull("High radiation keeps the alert", activity.mediaPlayer);
        feed(100, 0, 0);
        // A magnitude of 100 is in the ghost band, and the activity sets its mediaPlayer field to
        // null.
        assertNull(activity.mediaPlayer);
        assertTrue(shadowOf(sensorManager).hasListener(activity, sensor));
        controller.pause();
        assertFalse(shadowOf(sensorManager).hasListener(activity));
    }
}
