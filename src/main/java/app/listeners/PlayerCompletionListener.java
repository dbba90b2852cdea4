/*
 * Releases EmfMainActivity's shared MediaPlayer when playback finishes and sets the field to null.
 * It acts on activity.mediaPlayer rather than the player passed in, and the null check makes a
 * repeat call do nothing.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.selnedor.detector.prank.ghostradar.app.activities.EmfMainActivity;

// Completion listener
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
   public final EmfMainActivity activity;

    public PlayerCompletionListener(EmfMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
    }
}
