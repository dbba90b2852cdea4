/*
 * A TimerTask that, on each run, posts SplashRunnable kind 2 to the splash activity. The progress
 * bar is therefore advanced on the main thread rather than on the timer's thread.
 */
package app.listeners;

import com.selnedor.detector.prank.ghostradar.app.activities.SplashActivity;
import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask {
    public static final int INITIAL_PROGRESS = 0;
    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        SplashActivity splashActivity = this.activity;
        splashActivity.runOnUiThread(new SplashRunnable(splashActivity, 2));
    }
}
