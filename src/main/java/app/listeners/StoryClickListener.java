package app.listeners;

import android.view.View;

import com.selnedor.detector.prank.ghostradar.app.activities.StoryViewActivity;

/**
 * One listener class shared by several click sites; kind picks the handler, and any kind other
 * than 0 ignores the click.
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
            }
        }
    }
}
