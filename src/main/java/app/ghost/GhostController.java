/*
 * Handles ghost appearances. isAppInactive decides whether the detector screen is in the
 * foreground. startGhostAppearance resets the scare timer, plays the scare sound, re-arms the
 * clips, moves the target angle and records a newly caught ghost. Its static instance holds the
 * chance meter, handler, tick listeners, random source and soundtrack that GhostSoundtrack and
 * GhostTickTask read.
 */
package app.ghost;

import android.os.Build;
import android.os.Handler;

import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.selnedor.detector.prank.ghostradar.app.detector.GhostsCollectionActivity;

import java.util.ListIterator;
import java.util.Random;

import overlay.OverlayScreen;
import app.ui.PromptDialogBase;

public final class GhostController {
    public static GhostController instance;
    public GhostChanceMeter ghost;
    public long lastScareTime;
    public Handler handler;
    public Runnable[] tickListeners;
    public GhostTickTask ghostTicker;
    public Random random;
    public GhostSoundtrack soundtrack;

    public static boolean isAppInactive() {
        Ghost_Finder ghost_Finder = Ghost_Finder.instance;
        boolean inactive;
        // Inactive when the activity is paused and not in picture-in-picture (checked only from
        // API 24), or when the collection screen or the overlay is showing.
        if ((!ghost_Finder.resumed && (Build.VERSION.SDK_INT < 24 || !ghost_Finder.isInPictureInPictureMode()))
                || GhostsCollectionActivity.isVisible || OverlayScreen.isShowing) {
            inactive = true;
        } else {
            int mode = PromptDialogBase.defaultMode;
            inactive = false;
        }
        return inactive;
    }

    public final void startGhostAppearance() {
        // -1 tells GhostTickTask to stamp a new start time the next time chance reaches 95.
        this.lastScareTime = -1;
        GhostSoundtrack ghostSoundtrack = this.soundtrack;
        // Starts the scare player only if it exists and is not already playing.
        if (!(ghostSoundtrack.scarePlayer == null || ghostSoundtrack.scarePlayer.isPlaying())) {
            ghostSoundtrack.scarePlayer.start();
        }
        for (SoundClip soundClip : ghostSoundtrack.clips) {
            // Clearing the flags lets clips that are not repeatable play once more.
            soundClip.played = false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        GhostChanceMeter ghostChanceMeter = this.ghost;
        // Resetting lastUpdateTime restarts the 50-second ramp in GhostChanceMeter.run.
        ghostChanceMeter.lastUpdateTime = currentTimeMillis;
        // Moves the target by 180 plus a value in -89..89, since % keeps the sign. For example,
        // 100 with an offset of 30 gives (280 + 30) % 360 = 310.
        ghostChanceMeter.angle = ((ghostChanceMeter.angle + 180.0d) + ((double) (this.random.nextInt() % 90))) % 360.0d;
        ((Float1Uniform) GhostUniform.trashImageAfterGhost.binding).value = 1.0f;
        // Zeroing the history drops the displayed chance back to 0.
        ListIterator listIterator = ghostChanceMeter.history.values.listIterator();
        while (listIterator.hasNext()) {
            listIterator.next();
            listIterator.set(Float.valueOf(0.0f));
        }
        // The ghost that appeared is caught: named after a random kind, located by the compass
        // bearing it was seen at.
        GhostKind[] kinds = GhostKind.values();
        ProfileRegistry.profiles.add(new GhostProfile(kinds[this.random.nextInt(kinds.length)].name(),
                "Bearing " + ((Math.round(ghostChanceMeter.heading) + 360) % 360) + "\u00b0"));
        GhostsCollectionActivity.needsRefresh = true;
    }
}
