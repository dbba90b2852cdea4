/*
 * Handles taps on the two buttons that SharePromptTask.run wires up. Each tap stores the
 * dont_ask_share opt-out and hides the prompt view. A nonzero mode then also opens a plain-text
 * send chooser with a fixed subject and store link, launched through the shared
 * Ghost_Finder.instance activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;

public final class PromptClickListener implements View.OnClickListener {
    // 0 dismisses the prompt, any other value also opens the share chooser
    public final int mode;

    /**
     * The task that created this listener; its view field is what gets hidden, so it must be set
     * before any tap.
     */
    public final SharePromptTask owner;

    public PromptClickListener(SharePromptTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SharePromptTask sharePromptTask = this.owner;
        switch (mode) {
            case 0:
                SharePromptTask.saveDontAskShare();
                // Hidden but still taking layout space.
                sharePromptTask.view.setVisibility(View.INVISIBLE);
                return;
            default:
                SharePromptTask.saveDontAskShare();
                sharePromptTask.view.setVisibility(View.INVISIBLE);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Ghost detector");
                shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.selnedor.detector.prank.ghostradar.app   ");
                // createChooser shows the app picker on every share instead of reusing a default
                // app, and Ghost_Finder.instance must be non-null here.
                Ghost_Finder.instance.startActivity(Intent.createChooser(shareIntent, "Share text via"));
                return;
        }
    }
}
