/*
 * Mirrors a seek bar's progress into the settings screen's value text. The touch start and stop
 * callbacks only null-check their argument.
 */
package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;
import com.selnedor.detector.prank.ghostradar.app.activities.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsActivity activity;

    public SettingsSeekBarListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        SettingsActivity settingsActivity = this.activity;
        // Values of 100 or more are shown as they are, and anything lower is shown as 100. For
        // example, progress 250 shows "250" and progress 40 shows "100".
        if (progress >= 100) {
            TextView textView = settingsActivity.getBinding().valueText;
            // The binding must already be set up; checkNotNull throws if valueText is null.
            Intrinsics.checkNotNull(textView);
            textView.setText(String.valueOf(progress));
        } else {
            TextView textView2 = settingsActivity.getBinding().valueText;
            Intrinsics.checkNotNull(textView2);
            textView2.setText("100");
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
