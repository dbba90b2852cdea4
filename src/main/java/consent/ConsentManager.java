/*
 * Provider hands out a single ConsentManager per process, built on the application context, and
 * gatherConsent chains the UMP info update to the consent form.
 */
package consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import app.listeners.MultiCallback;

/**
 * The app's one UMP wrapper (the Launcher's googleMobileAdsConsentManager).
 */
public final class ConsentManager {

    /**
     * Shared static provider; callers go through forContext because the constructor is private.
     */
    public static final Provider instance = new Provider();

    public final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Asks for a consent update and shows the form when required; the form's result reaches
     * onComplete.handleConsentError, and a failed update reaches it through MultiCallback's failure
     * listener.
     */
    public void gatherConsent(Activity activity, MultiCallback onComplete) {
        consentInformation.requestConsentInfoUpdate(
                activity,
                new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onComplete::handleConsentError),
                new MultiCallback(onComplete, 1));
    }

    public static final class Provider {
        private ConsentManager manager;

        public synchronized ConsentManager forContext(Context context) {
            // Synchronized so two threads cannot each build one; the application context keeps the
            // singleton from holding an Activity.
            if (manager == null) manager = new ConsentManager(context.getApplicationContext());
            return manager;
        }
    }
}
