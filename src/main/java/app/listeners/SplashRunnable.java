/*
 * Runs splash-screen steps on the UI thread according to kind. Kind 0 moves on unconditionally,
 * and kind 1 moves on only when no app-open ad is showing. Other kinds advance the progress bar by
 * one, and SplashTimerTask posts such a kind on each tick.
 */
package app.listeners;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.selnedor.detector.prank.ghostradar.app.activities.SplashActivity;
import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenManager;
import kotlin.jvm.internal.Intrinsics;

public final class SplashRunnable implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        SplashActivity splashActivity = this.activity;
        switch (kind) {
            case 0: {
                splashActivity.navigateNext();
                break;
            }
            case 1: {
                // While the shared showing flag is set, this call does nothing and the splash
                // stays where it is.
                if (!AppOpenManager.isShowingAd) {
                    splashActivity.navigateNext();
                    break;
                }
                break;
            }
            default: {
                int progress = SplashTimerTask.INITIAL_PROGRESS;
                NumberProgressBar numberProgressBar = splashActivity.progressBar;
                Intrinsics.checkNotNull(numberProgressBar);
                // One step per timer tick, added to the bar's current progress.
                numberProgressBar.incrementProgressBy(1);
                break;
            }
        }
    }
}
