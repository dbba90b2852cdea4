/*
 * Mirrors the consent checkbox into the activity. It records whether the terms are accepted and
 * restyles the start button: green with white text when checked, the default background with the
 * main-screen colour when not.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.UserConsentActivity;

public final class ConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final UserConsentActivity activity;

    public ConsentCheckListener(UserConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserConsentActivity activity = this.activity;
        // Written on every change, so accepted always matches the current checkbox state.
        activity.accepted = isChecked;
        if (isChecked) {
            activity.startButton.setBackgroundResource(R.drawable.custum_button_green_background);
            activity.startButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            activity.startButton.setBackgroundResource(R.drawable.custum_background_my);
            activity.startButton.setTextColor(activity.getResources().getColor(R.color.mainScreen));
        }
    }
}
