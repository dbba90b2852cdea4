/*
 * A Runnable that does one of two jobs on an untyped target, picked by kind: 24 refreshes a
 * MainActivity's premium views, and 25 fills a GhostSoundtrack's media players. The caller must
 * pair each kind with the right target type, because run casts without checking. Any other kind
 * does nothing.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.MainActivity;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;

import app.ghost.GhostSoundtrack;
import app.ghost.SoundClip;

// A Runnable whose kind picks the job it does on its target.
public final class TargetTask implements Runnable {
    public final Object target;
    public final int kind;

    public TargetTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                // After each resume the menu follows the premium state again, e.g. after a purchase.
                ((MainActivity) target).refreshPremiumViews();
                break;
            case 25: {
                // Off the UI thread: builds the soundtrack's players from its raw clips.
                GhostSoundtrack soundtrack = (GhostSoundtrack) target;
                // The players take the radar screen's static instance as their context, so that
                // screen must have been created before this runs.
                Context context = Ghost_Finder.instance;
                soundtrack.ambientPlayer = MediaPlayer.create(context, R.raw.ghost_ambient);
                soundtrack.scarePlayer = MediaPlayer.create(context, R.raw.ghost_scare);
                for (SoundClip clip : soundtrack.clips) {
                    // Each clip's player is written into the clip itself; create gives null for a
                    // clip it cannot prepare.
                    clip.player = MediaPlayer.create(context, clip.rawResId);
                }
                break;
            }
        }
    }
}
