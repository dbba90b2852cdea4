/*
 * Story-screen click handler whose share path sends the story as plain text through the system
 * chooser.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.selnedor.detector.prank.ghostradar.app.activities.StoryViewActivity;

/**
 * One listener class shared by several click sites; kind picks the handler: 0 goes back, any
 * other kind shares the story.
 */
public final class StoryClickListener implements View.OnClickListener {
    public final int kind;
    public final StoryViewActivity activity;

    public StoryClickListener(StoryViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> activity.onBackClick(view);
            default -> {
                // The subject carries the story name, and the body repeats the name above the
                // story after a blank line, so the title still appears in targets that ignore the
                // subject.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.storyName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.storyName + "\n\n" + activity.story);
                // createChooser shows a picker titled "Share via" each time instead of going
                // straight to a default app.
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }
    }
}
