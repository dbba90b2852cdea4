/*
 * Picks and mixes the sounds that follow the ghost chance. Clips are grouped by the chance
 * threshold they need. Each run reads the chance from GhostController.instance and starts the
 * ambient track once chance exceeds 10 and its wait is over. It then sets every clip's volume from
 * the chance. Below 95, if no clip is playing and the cooldown has passed, it starts at most one
 * clip whose threshold the chance exceeds. A null ambient player makes run do nothing, and null
 * clip players are skipped.
 */
package app.ghost;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.selnedor.detector.prank.ghostradar.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GhostSoundtrack implements Runnable {
    public MediaPlayer ambientPlayer;
    public MediaPlayer scarePlayer;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile, so a write from another thread is visible to run.
     */
    public volatile boolean stopped = false;
    public long nextScareTime = 0;
    public long nextClipTime = 0;
    public final Random random = new Random();
    /**
     * The three intensities 17, 40 and 79 are the chance a clip needs to exceed; the last value is
     * the cooldown in ms.
     */
    public final SoundClip[] clips = new SoundClip[]{new SoundClip(this, R.raw.scary0_part0, false, 17, 7000), new SoundClip(this, R.raw.scary0_part1, false, 17, 7000), new SoundClip(this, R.raw.scary0_part2, false, 17, 7000), new SoundClip(this, R.raw.scary2, false, 40, 7000), new SoundClip(this, R.raw.scary3_part1, true, 79, 4000), new SoundClip(this, R.raw.scary3_part2, true, 79, 4000)};
    public final HashMap clipsByIntensity = new HashMap();

    public GhostSoundtrack() {
        for (SoundClip soundClip : this.clips) {
            // Groups the clips by threshold, so the three scary0 parts share the list under 17.
            if (!this.clipsByIntensity.containsKey(Integer.valueOf(soundClip.intensity))) {
                this.clipsByIntensity.put(Integer.valueOf(soundClip.intensity), new ArrayList());
            }
            ((List) this.clipsByIntensity.get(Integer.valueOf(soundClip.intensity))).add(soundClip);
        }
        this.executor.execute(new app.ui.TargetTask(this, 25));
    }

    public void run() {
        if (!this.stopped && this.ambientPlayer != null) {
            float f = (float) GhostController.instance.ghost.chance;
            // The wait cap is 2000 ms times (1 - f²/10000): chance 0 gives 2 s, 50 gives 1.5 s and
            // 100 gives none. Lowering nextScareTime to the cap lets a higher chance shorten the
            // wait.
            long currentTimeMillis = System.currentTimeMillis() + ((long) ((1.0d - (((double) (f * f)) / 10000.0d)) * 1000.0d * 2.0d));
            if (this.nextScareTime > currentTimeMillis) {
                this.nextScareTime = currentTimeMillis;
            }
            if (f > 10.0f && this.nextScareTime <= System.currentTimeMillis() && !this.ambientPlayer.isPlaying()) {
                // At chance 80 this is 1 - log 90 / log 100, about 0.023, so the ambient track
                // stays quiet.
                float ambientVolume = (float) (1.0d - (Math.log((double) (100 - ((int) (f / 8.0f)))) / Math.log(100.0d)));
                this.ambientPlayer.setVolume(ambientVolume, ambientVolume);
                this.ambientPlayer.start();
                // The next run lowers this back to the cap, so once the ambient track stops it can
                // restart within two seconds.
                this.nextScareTime = Long.MAX_VALUE;
            }
            // Clip volume rises with chance; at 90 it is 1 - log 10 / log 100 = 0.5, and from 99 on
            // it is 1.
            float clipVolume = (float) (1.0d - (Math.log((double) Math.max(1, 100 - ((int) f))) / Math.log(100.0d)));
            for (SoundClip soundClip : this.clips) {
                if (soundClip.player != null) {
                    soundClip.player.setVolume(clipVolume, clipVolume);
                }
            }
            // At 95 or more no new clip starts; GhostTickTask counts toward an appearance at that
            // same level.
            if (f < 95.0f) {
                for (SoundClip soundClip : this.clips) {
                    // Any clip still playing ends this run, so clips never overlap.
                    if (soundClip.player != null && soundClip.player.isPlaying()) {
                        return;
                    }
                }
                if (System.currentTimeMillis() >= this.nextClipTime) {
                    // HashMap order is unspecified, so the first threshold below the chance whose
                    // randomly picked clip has an idle player wins.
                    for (Integer num : (Set<Integer>) this.clipsByIntensity.keySet()) {
                        if (f > ((float) num.intValue())) {
                            List list = (List) this.clipsByIntensity.get(num);
                            int size = Math.abs(this.random.nextInt()) % list.size();
                            SoundClip clip = (SoundClip) list.get(size);
                            if (clip.player != null && !clip.player.isPlaying()) {
                                long nextTime;
                                if (clip.player == null || (!clip.repeatable && clip.played)) {
                                    // A clip that is not repeatable and has already played sets
                                    // the time to 0, so the next run may try again at once.
                                    nextTime = 0;
                                } else {
                                    try {
                                        PlaybackParams playbackParams = clip.player.getPlaybackParams();
                                        // Pitch lies in 0.7..1.3. Any failure while setting it is
                                        // swallowed, and the clip still starts.
                                        playbackParams.setPitch(clip.owner.random.nextFloat() * 0.6f + 0.7f);
                                        clip.player.setPlaybackParams(playbackParams);
                                    } catch (Exception e) {
                                    }
                                    clip.player.start();
                                    clip.played = true;
                                    // The next clip waits 7000 or 4000 ms from this start.
                                    nextTime = System.currentTimeMillis() + ((long) clip.cooldownMillis);
                                }
                                this.nextClipTime = nextTime;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
