/*
 * Delegates to SplashScreenSetup, so the premium layout also needs a root view with id main.
 */
package screen;

import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;

/**
 * The premium screen is padded by the system bars like the splash screen.
 */
public final class PremiumScreenSetup {
    public static void apply(PremiumActivity activity) {
        SplashScreenSetup.apply(activity);
    }
}
