/*
 * Runs when the shared player finishes a file. It puts the play icon back on the row that started
 * playback and pauses the player, so the next click on a play button takes the start path again.
 */
package app.ui.media;

import android.media.MediaPlayer;

import com.selnedor.detector.prank.ghostradar.app.R;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayClickListener clickListener;

    public MediaCompletionListener(PlayClickListener playClickListener) {
        this.clickListener = playClickListener;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PlayClickListener playClickListener = this.clickListener;
        // Uses the holder saved in the PlayClickListener, so the icon that resets belongs to the
        // row whose click began playback.
        playClickListener.holder.playButton.setImageDrawable(playClickListener.adapter.context.getResources().getDrawable(R.drawable.play));
        playClickListener.adapter.player.pause();
    }
}
