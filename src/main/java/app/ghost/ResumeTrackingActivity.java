/*
 * Activity base that keeps resumed true from onResume until onPause; GhostController.isAppInactive
 * reads it.
 */
package app.ghost;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ResumeTrackingActivity extends AppCompatActivity {
    public boolean resumed = false;

    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    public void onResume() {
        super.onResume();
        this.resumed = true;
    }
}
