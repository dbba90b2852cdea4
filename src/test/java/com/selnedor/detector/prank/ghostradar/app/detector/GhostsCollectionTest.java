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
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import app.ghost.GhostProfile;
import app.ghost.ProfileRegistry;
import touch.PressState;

@RunWith(RobolectricTestRunner.class)
public class GhostsCollectionTest {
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

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void arrowsPageThroughCaughtGhostsAndVoicePlaysWhileHeld() throws Exception {
        Robolectric.buildActivity(Ghost_Finder.class).setup();
        GhostProfile first = new GhostProfile("Phantom", "Bearing 10\u00b0");
        GhostProfile second = new GhostProfile("Wraith", "Bearing 200\u00b0");
        ProfileRegistry.profiles.add(first);
        ProfileRegistry.profiles.add(second);
        GhostsCollectionActivity activity = Robolectric.buildActivity(GhostsCollectionActivity.class).setup().get();
        assertEquals("Wraith", text(activity, R.id.ghostName));
        assertTrue(text(activity, R.id.ghostAttributes).contains(activity.getString(R.string.gp_year_of_death)));
        String pattern = text(activity, R.id.ghostPattern);
        assertEquals(16 * 17, pattern.length());

        activity.findViewById(R.id.arrowLeft).performClick();
        assertEquals("Phantom", text(activity, R.id.ghostName));
        assertEquals("Bearing 10\u00b0", text(activity, R.id.ghostLocation));
        activity.findViewById(R.id.arrowLeft).performClick();
        assertEquals("Phantom", text(activity, R.id.ghostName));
        assertNotEquals(pattern, text(activity, R.id.ghostPattern));
        activity.findViewById(R.id.arrowRight).performClick();
        assertEquals(pattern, text(activity, R.id.ghostPattern));

        ShadowAudioTrack.addAudioDataListener(listener);
        View voice = activity.findViewById(R.id.ghostVoiceButton);
        touch(voice, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int i = 0; i < 300 && pcmBytes.get() == 0; i++) Thread.sleep(10);
        assertTrue(pcmBytes.get() > 0);
        touch(voice, MotionEvent.ACTION_UP);
        Thread.sleep(200);
        int written = pcmBytes.get();
        Thread.sleep(200);
        assertEquals(written, pcmBytes.get());

        activity.findViewById(R.id.ghostCollectionCloseButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
