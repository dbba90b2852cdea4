/*
 * Applies one magnetometer reading to EmfMainActivity's views. It writes the field strength in
 * microtesla, a status label picked by magnitude band, the rounded value for each axis and the
 * position of a gauge needle. Each instance holds a fixed snapshot of one reading and does all of
 * its work in run(), touching only the activity's views and its alert. Failures in the status and
 * gauge steps are logged, so the remaining views are still updated.
 */
package app.listeners;

import android.util.Log;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.EmfMainActivity;
import com.github.anastr.speedviewlib.SpeedView;

public final class MagnitudeUpdater implements Runnable {
    public final EmfMainActivity activity;
    public final double magnitude;
    public final float axisX;
    public final float axisY;
    public final float axisZ;

    public MagnitudeUpdater(EmfMainActivity activity, double magnitude, float axisX, float axisY, float axisZ) {
        this.activity = activity;
        this.magnitude = magnitude;
        this.axisX = axisX;
        this.axisY = axisY;
        this.axisZ = axisZ;
    }

    @Override
    public final void run() {
        activity.magnitudeText.setText(EmfMainActivity.numberFormat.format(magnitude) + " \u00b5T");

        try {
            // Band bounds are exclusive: below 60 gives the no-ghost text, and above 80 up to
            // below 120 or above 120 up to below 150 stops the alert. Every other value goes to
            // the else branch, for example 70, exactly 80, exactly 120 or 200.
            if (magnitude < 60) {
                activity.binding.statusText.setText("No Potential GHOST Detected");
            } else if (magnitude > 80 && magnitude < 120) {
                activity.stopAlert();
                activity.binding.statusText.setText("GHOST Detected");
            } else if (magnitude > 120 && magnitude < 150) {
                activity.stopAlert();
                activity.binding.statusText.setText("Potential GHOST Detected");
            } else {
                activity.binding.statusText.setText("High Radiation Detected");
            }
        } catch (Exception e) {
            Log.e("EmfMainActivity", "Error in setMagnitudeText", e);
        }

        // Math.round on a float returns an int, so each axis is shown as a whole number, for
        // example -12.6 is shown as -13.
        activity.binding.axisXText.setText(String.valueOf(Math.round(axisX)));
        activity.binding.axisYText.setText(String.valueOf(Math.round(axisY)));
        activity.binding.axisZText.setText(String.valueOf(Math.round(axisZ)));

        try {
            SpeedView speedView = activity.findViewById(R.id.speedView);
            // The gauge range is set to 600 again on every reading. The int cast truncates the
            // value, so 75.9 µT moves the needle to 75.
            speedView.setMaxSpeed(600);
            speedView.speedTo(Integer.parseInt(String.valueOf((int) magnitude)));
        } catch (Exception e) {
            Log.e("EmfMainActivity", "Error in populateGraphView", e);
        }
    }
}
