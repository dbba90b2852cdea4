/*
 * Robolectric tests for the ghost voice synthesizer and for the screen that pages through caught
 * ghosts. Both tests put ghosts into the static ProfileRegistry.profiles list. The second test
 * also relies on the static PressState.pressed flag and on an audio listener registered with
 * ShadowAudioTrack, so reset() clears all three after every test. The first test checks rendered
 * PCM sample by sample; the second drives arrow clicks, a press and release on the voice button,
 * and the close button.
 */
package com.selnedor.detector.prank.ghostradar.app.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selnedor.detector.prank.ghostradar.app.R;

import java.time.Duration;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import app.ghost.GhostProfile;
import app.ghost.GhostSoundSynth;
import app.ghost.ProfileRegistry;
import profiles.ProfileSelector;
import touch.PressState;

@RunWith(RobolectricTestRunner.class)
public class GhostsCollectionTest {
    /**
     * Running total of PCM bytes handed to any AudioTrack once the listener is added. It is atomic
     * because the test polls it while the writes may come from another thread.
     */
    private final AtomicInteger pcmBytes = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener =
            (AudioTrack track, byte[] audio, android.media.AudioFormat format) -> pcmBytes.addAndGet(audio.length);

    @After
    public void reset() {
        PressState.pressed = false;
        ShadowAudioTrack.removeAudioDataListener(listener);
        ProfileRegistry.profiles.clear();
    }

    private static String text(GhostsCollectionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Dispatches a single-pointer event at (1, 1) with both times set to now, so the view's touch
     * handling runs as it would for a real press or release.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void aVoiceLouderThanFullScaleClipsInsteadOfWrappingAround() {
        Robolectric.buildActivity(Ghost_Finder.class).setup();
        GhostProfile ghost = new GhostProfile("Phantom", "Bearing 10\u00b0");
        ghost.scale = 1f;
        ProfileRegistry.profiles.add(ghost);
        // Index 0 picks the ghost just added, the only entry after reset() cleared the list.
        ProfileSelector.selectedIndex = 0;
        GhostSoundSynth synth = new GhostSoundSynth();
        synth.random = new Random(1);
        // Tremolo and wobble at the base pitch and half depth: together twice a sine.
        synth.tremoloRate = synth.wobbleRate = 0.2f;
        synth.tremoloDepth = synth.wobbleDepth = 0.5f;
        synth.sampleCount = 100;
        synth.samples = new double[100];
        byte[] pcm = synth.renderPcm(1);
        for (int k = 0; k < 100; k++) {
            // Rebuilds each little-endian signed 16-bit sample: the low byte is masked to 0..255
            // and the high byte keeps its sign, so the bytes 0xFF, 0x7F give 32767.
            short sample = (short) ((pcm[2 * k] & 255) | (pcm[2 * k + 1] << 8));
            // The expected level reaches 2 at the sine's peak. Clamped to [-1, 1] and scaled by
            // 32767, that peak must read 32767 within 4 counts rather than a wrapped negative
            // value.
            double loud = 2 * GhostSoundSynth.sineWave(k + 1, 0.2d);
            assertEquals(32767 * Math.max(-1, Math.min(1, loud)), sample, 4);
        }
    }

    @Test
    public void arrowsPageThroughCaughtGhostsAndVoicePlaysWhileHeld() throws Exception {
        Robolectric.buildActivity(Ghost_Finder.class).setup();
        GhostProfile first = new GhostProfile("Phantom", "Bearing 10\u00b0");
        GhostProfile second = new GhostProfile("Wraith", "Bearing 200\u00b0");
        ProfileRegistry.profiles.add(first);
        ProfileRegistry.profiles.add(second);
        // The collection opens on the last ghost added, so Wraith is shown first.
        GhostsCollectionActivity activity = Robolectric.buildActivity(GhostsCollectionActivity.class).setup().get();
        assertEquals("Wraith", text(activity, R.id.ghostName));
        assertTrue(text(activity, R.id.ghostAttributes).contains(activity.getString(R.string.gp_year_of_death)));
        String pattern = text(activity, R.id.ghostPattern);
        assertEquals(16 * 17, pattern.length());

        activity.findViewById(R.id.arrowLeft).performClick();
        assertEquals("Phantom", text(activity, R.id.ghostName));
        assertEquals("Bearing 10\u00b0", text(activity, R.id.ghostLocation));
        // A second left click at the first ghost leaves it in place. Going right again restores
        // Wraith's exact pattern, so each ghost's pattern stays the same across paging.
        activity.findViewById(R.id.arrowLeft).performClick();
        assertEquals("Phantom", text(activity, R.id.ghostName));
        assertNotEquals(pattern, text(activity, R.id.ghostPattern));
        activity.findViewById(R.id.arrowRight).performClick();
        assertEquals(pattern, text(activity, R.id.ghostPattern));

        // The listener is added only now, so paging adds nothing to the count.
        ShadowAudioTrack.addAudioDataListener(listener);
        View voice = activity.findViewById(R.id.ghostVoiceButton);
        touch(voice, MotionEvent.ACTION_DOWN);
        // Advancing the main looper 200 ms lets the press start playback; the loop then waits up
        // to 3 seconds for the first bytes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int i = 0; i < 300 && pcmBytes.get() == 0; i++) Thread.sleep(10);
        assertTrue(pcmBytes.get() > 0);
        touch(voice, MotionEvent.ACTION_UP);
        // After release, 200 ms lets any write already in flight finish. The count must then hold
        // still for another 200 ms, which shows that playback stopped.
        Thread.sleep(200);
        int written = pcmBytes.get();
        Thread.sleep(200);
        assertEquals(written, pcmBytes.get());

        activity.findViewById(R.id.ghostCollectionCloseButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
