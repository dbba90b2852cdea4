// Stand-in for Google UMP SDK: ConsentForm (listener type only; no form is ever needed).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
