/*
 * Toggles the adapter's shared player for one row's asset file. When nothing is playing, it loads
 * and prepares the file, switches the row to the pause icon and registers the prepared and
 * completion listeners. When something is playing, it switches this row to the play icon and
 * pauses.
 */
package app.ui.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.selnedor.detector.prank.ghostradar.app.R;

public final class PlayClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final String fileName;
    public final MediaViewHolder holder;

    public PlayClickListener(MediaAdapter mediaAdapter, MediaViewHolder mediaViewHolder, String fileName) {
        this.adapter = mediaAdapter;
        this.holder = mediaViewHolder;
        this.fileName = fileName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaAdapter mediaAdapter = this.adapter;
        MediaPlayer mediaPlayer = mediaAdapter.player;
        MediaViewHolder mediaViewHolder = this.holder;
        // Playback state decides the branch: a null or idle player loads this file, and any
        // playing file is paused, whichever row started it.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            try {
                if (mediaAdapter.player == null) {
                    mediaAdapter.player = new MediaPlayer();
                }
                // reset returns a reused player to its idle state, so setDataSource is allowed
                // even after an earlier file or a failed load.
                mediaAdapter.player.reset();
                // Opens the file from the app's assets and passes its descriptor, start offset and
                // length to the player.
                AssetFileDescriptor openFd = mediaAdapter.context.getAssets().openFd(fileName);
                mediaAdapter.player.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                openFd.close();
                mediaAdapter.player.prepare();
                mediaAdapter.player.setVolume(1.0f, 1.0f);
                mediaAdapter.player.setLooping(false);
                // The icon changes only after prepare succeeds; if openFd or prepare throws, the
                // catch below runs and the icon is left as it was.
                mediaViewHolder.playButton.setImageDrawable(mediaAdapter.context.getResources().getDrawable(R.drawable.pause));
                mediaAdapter.player.setOnPreparedListener(new MediaPreparedListener());
                mediaAdapter.player.setOnCompletionListener(new MediaCompletionListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The icon is switched before the pause, so it shows play even if the pause fails.
            mediaViewHolder.playButton.setImageDrawable(mediaAdapter.context.getResources().getDrawable(R.drawable.play));
            try {
                mediaAdapter.player.pause();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
                // A failed pause redraws every row through the adapter.
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }
}
