/*
 * One listener class serves several views. It carries an untyped target and a kind number fixed at
 * construction, and onClick switches on kind and casts the target to the type that kind needs.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import app.camera.CameraView;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.UserConsentActivity;

/**
 * Click listener shared by several views; {@code kind} selects the action to run.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Kinds other than 5 to 8 match no case, and the click then does nothing.
        switch (kind) {
            case 5 -> ((UserConsentActivity) target).policyClicked(v);
            // A ringtone row tap (target MediaAdapter) acts as a tap on that row's play button.
            case 6 -> v.findViewById(R.id.playButon).performClick();
            // Kind 7 closes the target activity.
            case 7 -> ((Activity) target).finish();
            // Kind 8 needs a CameraView target; any other target throws ClassCastException on
            // click.
            case 8 -> ((CameraView) target).toggleTorch();
        }
    }
}
