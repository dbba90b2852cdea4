package app.listeners;

import android.widget.Toast;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;

/**
 * Kind 0 shows the purchase-failed toast. Any other kind shows the premium-enabled toast and then
 * calls showAdThenExit(false).
 */
public final class PremiumToastRunnable implements Runnable {
    public final int kind;
    public final PremiumActivity activity;

    public PremiumToastRunnable(PremiumActivity premiumActivity, int kind) {
        this.kind = kind;
        this.activity = premiumActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        PremiumActivity premiumActivity = this.activity;
        switch (kind) {
            case 0: {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(premiumActivity, premiumActivity.getString(R.string.premium_purchase_failed), 0).show();
                break;
            }
            default: {
                Toast.makeText(premiumActivity, premiumActivity.getString(R.string.premium_enabled_message), 0).show();
                // The toast is queued first, so it stays visible while the screen exits.
                premiumActivity.showAdThenExit(false);
                break;
            }
        }
    }
}
