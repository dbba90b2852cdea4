/*
 * Handles two clicks on the consent screen by kind. Kind 0 shows the interstitial when one is
 * ready, otherwise it proceeds if the terms were accepted. Any other kind passes the click to
 * policyClicked.
 */
package app.listeners;

import android.view.View;

import com.selnedor.detector.prank.ghostradar.app.activities.UserConsentActivity;

public final class ConsentClickListener implements View.OnClickListener {
    public final int kind;
    public final UserConsentActivity consentActivity;
    public final UserConsentActivity activity;

    public ConsentClickListener(UserConsentActivity consentActivity, UserConsentActivity activity, int kind) {
        this.kind = kind;
        this.consentActivity = consentActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> {
                UserConsentActivity consentActivity = this.consentActivity;
                // When an ad is shown, proceedIfAccepted is not called from here; only the no-ad
                // path calls it directly.
                if (consentActivity.interstitialAd.isReady()) {
                    consentActivity.interstitialAd.showAd();
                } else {
                    activity.proceedIfAccepted();
                }
            }
            default -> activity.policyClicked(view);
        }
    }
}
