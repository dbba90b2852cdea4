package app.ghost;

import android.media.MediaPlayer;

/**
 * One sound effect in GhostSoundtrack. It holds its raw resource and its player, which may be
 * null. It records whether it may replay after played is set, the chance it needs to exceed, and
 * the wait after it starts.
 */
public final class SoundClip {
    public MediaPlayer player;
    public boolean played;
    public final GhostSoundtrack owner;
    public final int rawResId;
    public final boolean repeatable;
    public final int intensity;
    public final int cooldownMillis;

    public SoundClip(GhostSoundtrack ghostSoundtrack, int rawResId, boolean repeatable, int intensity, int cooldownMillis) {
        this.owner = ghostSoundtrack;
        this.rawResId = rawResId;
        this.repeatable = repeatable;
        this.intensity = intensity;
        this.cooldownMillis = cooldownMillis;
    }
}
