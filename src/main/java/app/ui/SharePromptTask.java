/*
 * Shows a share prompt at most once per task instance, and only while the app is active and the
 * user has not opted out. run reads the dont_ask_share preference, reveals the prompt, shows a red
 * circle while the sliding panel is closed, and attaches one PromptClickListener per button.
 * saveDontAskShare persists the opt-out so later runs skip the prompt.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.selnedor.detector.prank.ghostradar.app.detector.SlidingPanelLayout;

import app.ghost.GhostController;

public final class SharePromptTask implements Runnable {
    public boolean dismissed;
    public Button dismissButton;
    public boolean done;
    public Button shareButton;
    public View view;

    public static void saveDontAskShare() {
        try {
            SharedPreferences preferences = Ghost_Finder.instance.getPreferences(0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("dont_ask_share", true);
            // apply writes in the background, and any exception, such as a null
            // Ghost_Finder.instance, is printed and swallowed.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (GhostController.isAppInactive() || this.done || this.dismissed) {
            return;
        }
        boolean dontAsk = Ghost_Finder.instance.getPreferences(0).getBoolean("dont_ask_share", false);
        if (!dontAsk) {
            this.dismissed = true;
            this.view.setVisibility(View.VISIBLE);
            if (!SlidingPanelLayout.isPanelOpen) {
                Ghost_Finder.instance.findViewById(R.id.redCircle).setVisibility(View.VISIBLE);
            }
            // view, dismissButton and shareButton must be assigned before run, or these calls
            // throw.
            dismissButton.setOnClickListener(new PromptClickListener(this, 0));
            shareButton.setOnClickListener(new PromptClickListener(this, 1));
        }
        // done is set even when the preference suppresses the prompt, so every later run returns
        // early.
        this.done = true;
    }

    static {
        System.currentTimeMillis();
    }
}
