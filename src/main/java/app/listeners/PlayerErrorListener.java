/*
 * On a playback error, releases EmfMainActivity's shared mediaPlayer and clears the field.
 * Returning true tells MediaPlayer the error was handled, so its completion listener is not called
 * afterwards.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.selnedor.detector.prank.ghostradar.app.activities.EmfMainActivity;

// Error listener
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final EmfMainActivity activity;

    public PlayerErrorListener(EmfMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        return true;
    }
}
