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
        // Type 1 is the accelerometer and 2 the magnetic field.
        switch (sensorEvent.sensor.getType()) {
            case 1:
                // The values are cloned because the system may reuse the event's array.
                this.gravity = (float[]) sensorEvent.values.clone();
                break;
            case 2:
                this.geomagnetic = (float[]) sensorEvent.values.clone();
                break;
        }
        // Needs one reading of each. Both are nulled after use, so every update waits for a fresh
        // pair.
        if (!(this.geomagnetic == null || this.gravity == null)) {
            this.rotationMatrix = new float[9];
            float[] fArr = new float[9];
            SensorManager.getRotationMatrix(this.rotationMatrix, fArr, this.gravity, this.geomagnetic);
            float[] fArr2 = new float[9];
            // Remaps onto axes X (1) and Z (3), for a device held upright.
            SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 3, fArr2);
            SensorManager.getOrientation(fArr2, this.orientation);
            // 57.29578 turns radians into degrees.
            this.owner.heading = this.orientation[0] * 57.29578f;
            this.owner.pitch = this.orientation[1] * 57.29578f;
            float roll = this.orientation[2];
            this.geomagnetic = null;
            this.gravity = null;
        }
    }

    public final void onAccuracyChanged(Sensor sensor, int i) {
    }
}
