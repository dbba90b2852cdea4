/*
 * Turns accelerometer and magnetometer readings into a compass heading and a pitch in degrees, and
 * writes both into the owning GhostChanceMeter. Each reading is copied into its own slot. Once
 * both slots hold a reading, the listener builds a rotation matrix, remaps it, converts it to
 * orientation angles and clears both slots.
 */
package app.ghost;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class CompassSensorListener implements SensorEventListener {
    public final GhostChanceMeter owner;
    public float[] rotationMatrix;
    public float[] gravity;
    public float[] geomagnetic;
    public final float[] orientation;

    public CompassSensorListener(GhostChanceMeter ghostChanceMeter) {
        this.owner = ghostChanceMeter;
        this.rotationMatrix = null;
        this.gravity = null;
        this.geomagnetic = null;
        this.orientation = new float[3];
    }

    public final void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // A copy is kept so the stored reading does not share the event's array.
                this.gravity = sensorEvent.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                this.geomagnetic = sensorEvent.values.clone();
                break;
        }
        if (!(this.geomagnetic == null || this.gravity == null)) {
            this.rotationMatrix = new float[9];
            float[] inclination = new float[9];
            SensorManager.getRotationMatrix(this.rotationMatrix, inclination, this.gravity, this.geomagnetic);
            float[] remapped = new float[9];
            // Remaps onto axes X and Z, for a device held upright.
            SensorManager.remapCoordinateSystem(this.rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
            SensorManager.getOrientation(remapped, this.orientation);
            // 57.29578 is 180/π, which converts radians to degrees; an azimuth of π/2 becomes 90.
            this.owner.heading = this.orientation[0] * 57.29578f;
            this.owner.pitch = this.orientation[1] * 57.29578f;
            // Clearing both slots means a fresh reading from each sensor is needed before the next
            // recompute.
            this.geomagnetic = null;
            this.gravity = null;
        }
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
