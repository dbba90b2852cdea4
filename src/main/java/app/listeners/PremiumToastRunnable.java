/*
 * Shows a toast on the premium screen, chosen by kind: 0 reports a failed purchase, and any other
 * kind confirms premium and then calls showAdThenExit with false.
 */
package app.listeners;

import android.widget.Toast;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;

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
                Toast.makeText(premiumActivity, premiumActivity.getString(R.string.premium_purchase_failed), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Toast.makeText(premiumActivity, premiumActivity.getString(R.string.premium_enabled_message), Toast.LENGTH_SHORT).show();
                // Passes false here, whereas the back-press path in PremiumUnaryFunction passes
                // true.
                premiumActivity.showAdThenExit(false);
                break;
            }
        }
    }
}
