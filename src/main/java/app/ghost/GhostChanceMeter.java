/*
 * Computes the 0 to 100 ghost chance shown in a text view and a circular progress bar, and
 * recomputes it each time it is run. With a compass and an accelerometer, the chance depends on
 * how the device heading relates to a random target angle. Without them it follows overlaid sine
 * waves of time. The raw value ramps up over the first 50 seconds after lastUpdateTime, is
 * converted to percent and is averaged over the last five readings. CompassSensorListener writes
 * heading and pitch here, and GhostController resets lastUpdateTime, angle and history after an
 * appearance.
 */
package app.ghost;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import util.SmoothingBuffer;

public final class GhostChanceMeter implements Runnable {
    public float chance;
    public final long startTime = System.currentTimeMillis();
    public float heading = 0.0f;
    /**
     * Starts in -359..359, because Java's % keeps the sign of nextInt().
     */
    public double angle = ((double) (new Random().nextInt() % 360));
    public final CompassSensorListener sensorListener = new CompassSensorListener(this);
    /**
     * Lies between 18 and 22 seconds, since the modulo adds 0 to 4.
     */
    public final float period = ((float) (StrictMath.abs(new Random().nextInt()) % 5)) + 18.0f;
    public float pitch = 0.0f;
    public long lastUpdateTime = System.currentTimeMillis();
    public final boolean hasNoSensors;
    public final TextView chanceText;
    public final ProgressBar progressBar;
    public final SmoothingBuffer history;

    public GhostChanceMeter() {
        PackageManager packageManager = Ghost_Finder.instance.getPackageManager();
        boolean hasCompass = packageManager.hasSystemFeature("android.hardware.sensor.compass");
        // True if either the compass or the accelerometer feature is missing.
        this.hasNoSensors = !hasCompass || !packageManager.hasSystemFeature("android.hardware.sensor.accelerometer");
        Ghost_Finder ghost_Finder = Ghost_Finder.instance;
        this.chanceText = (TextView) ghost_Finder.findViewById(R.id.ghostChance);
        this.progressBar = (ProgressBar) ghost_Finder.findViewById(R.id.ghostPowerCircleProgressBar);
        // Five zeros are preloaded so the average starts at 0. run removes one entry for each one
        // it adds, so the size stays five.
        SmoothingBuffer smoothingBuffer = new SmoothingBuffer(0);
        smoothingBuffer.values = new LinkedList();
        for (int i = 0; i < 5; i++) {
            smoothingBuffer.values.add(Float.valueOf(0.0f));
        }
        this.history = smoothingBuffer;
        SensorManager sensorManager = (SensorManager) ghost_Finder.getSystemService(Context.SENSOR_SERVICE);
        Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The same listener is registered for both sensors and tells them apart by sensor type.
        sensorManager.registerListener(this.sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this.sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public final void run() {
        double d;
        // Milliseconds since the last appearance reset; they drive the 50-second ramp and, with
        // sensors, the wobble.
        long currentTimeMillis = System.currentTimeMillis() - this.lastUpdateTime;
        boolean noSensors = this.hasNoSensors;
        if (noSensors) {
            // Without compass and accelerometer the chance follows a few overlaid sine waves
            float seconds = ((float) (System.currentTimeMillis() - this.startTime)) / 1000.0f;
            double d1 = seconds / this.period;
            double sin = Math.sin(d1 * Math.PI);
            double d2 = seconds / 6.0f;
            double d3 = seconds / 1.0f;
            double d4 = (Math.sin(d2 * Math.PI) / 10.0d) + sin;
            // Halfway through a period sin(π/2) is 1; with both smaller waves at their peak the
            // sum is 1.2, times 160 gives 192, which is clamped to 180.
            d = Math.abs((Math.sin(d3 * Math.PI) / 10.0d) + d4) * 160.0d;
            if (d > 180.0d) {
                d = 180.0d;
            }
        } else {
            double d2;
            if (noSensors) {
                d2 = 0.0d;
            } else {
                // Peaks when the sum lands near 180 modulo 360. For example, with angle 170 and
                // heading -170, the sum is (10 + 170) = 180.
                d2 = ((double) (this.heading + 180.0f) + this.angle) % 360.0d;
            }
            double abs = StrictMath.abs(d2);
            double d5 = currentTimeMillis / 1000.0f / 1.0f;
            // Adds up to 5 degrees of wobble, where sin(t·π) repeats every 2 seconds. Values over
            // 180 are mirrored back, so 183 becomes 177.
            d = Math.abs(Math.sin(d5 * Math.PI) * 5.0d) + abs;
            if (d > 180.0d) {
                d = 360.0d - d;
            }
        }
        if (currentTimeMillis < 50000) {
            // Ramps the value in: at 25000 ms it is halved, and from 50 s on it is left unscaled.
            d = (((double) currentTimeMillis) / 50000.0d) * d;
        }
        // Converts to percent, so 180 gives 100 and 90 gives 50.
        float abs = (float) Math.abs((d / 180.0d) * 100.0d);
        List list = this.history.values;
        // Drops the oldest reading and appends the newest. The loop sums the five readings and the
        // mean becomes the chance, so readings 0, 0, 0, 0, 100 give 20.
        list.remove(0);
        list.add(Float.valueOf(abs));
        List list2 = this.history.values;
        Iterator it = list2.iterator();
        for (abs = 0.0f; it.hasNext(); abs += ((Float) it.next()).floatValue()) {
        }
        this.chance = abs / ((float) list2.size());
        // The text and the progress bar show the chance truncated to an int.
        this.chanceText.setText(Integer.toString((int) this.chance));
        this.progressBar.setProgress((int) this.chance);
    }
}
