/*
 * Robolectric tests of two screens. For SettingsActivity they check the seek bar's label, that the
 * chosen value outlives the activity, and that the ad shimmer hides. For IPhoneRingTone they tap
 * list rows to play, pause and finish a ringtone, then download one and compare it byte for byte
 * with its asset.
 */
package com.selnedor.detector.prank.ghostradar.app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.IPhoneRingTone;
import com.selnedor.detector.prank.ghostradar.app.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndRingtonesTest {

    @Test
    public void seekBarLabelAndKeptValue() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        settings.getBinding().seekBar.setProgress(40);
        // A progress of 40 is shown as 100, while 150 is shown as is.
        assertEquals("100", settings.getBinding().valueText.getText().toString());
        settings.getBinding().seekBar.setProgress(150);
        assertEquals("150", settings.getBinding().valueText.getText().toString());
        // Destroying this instance before building a new one shows that the value is kept outside
        // the activity.
        controller.pause().stop().destroy();

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The seek bar itself, not only the label, comes back at 150.
        assertEquals(150, reopened.getBinding().seekBar.getProgress());
        assertEquals("150", reopened.getBinding().valueText.getText().toString());
    }

    @Test
    public void unfilledBannerHidesShimmer() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the queued main-thread work, where the banner's outcome is handled, before the
        // shimmer is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, settings.getBinding().adShimmer.getVisibility());
    }

    private static View row(IPhoneRingTone screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_ringtones);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so rows can be
        // compared against R.drawable.play and R.drawable.pause.
        return shadowOf(((ImageView) row.findViewById(R.id.playButon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowPlaysThenPauses() {
        // Every source reports 1000 ms of length and prepares at once, so playback can start and
        // later complete.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<IPhoneRingTone> controller = Robolectric.buildActivity(IPhoneRingTone.class).setup();
        IPhoneRingTone screen = controller.get();
        assertEquals(3, screen.adapter.getItemCount());
        View first = row(screen, 0);
        // A row's label is "Android " followed by its item.
        assertEquals("Android " + screen.adapter.items.get(0), ((TextView) first.findViewById(R.id.fileName)).getText().toString());

        // A row tap plays like its play button; the player starts once its handler reports it
        // prepared.
        first.performClick();
        // The icon turns to pause at the tap, before the player is playing.
        assertEquals(R.drawable.pause, icon(first));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(screen.adapter.player.isPlaying());

        first.findViewById(R.id.playButon).performClick();
        assertEquals(R.drawable.play, icon(first));
        assertFalse(screen.adapter.player.isPlaying());

        // Played to its end, the row shows play again.
        first.performClick();
        // Two seconds of looper time pass the 1000 ms length, so completion fires and the icon
        // returns to play.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(R.drawable.play, icon(first));

        controller.pause().stop().destroy();
        // Destroying the screen leaves the adapter's player field null.
        assertNull(screen.adapter.player);
    }

    @Test
    public void downloadCopiesAsset() throws Exception {
        IPhoneRingTone screen = Robolectric.buildActivity(IPhoneRingTone.class).setup().get();
        // items holds asset names, since the same name opens the asset below.
        String name = (String) screen.adapter.items.get(1);
        row(screen, 1).findViewById(R.id.download).performClick();

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                screen.getPackageName() + name + "/myringtone.ogg");
        byte[] expected;
        try (InputStream in = screen.getAssets().open(name)) {
            expected = in.readAllBytes();
        }
        // No looper is idled, so the copy is complete by the time the click returns.
        assertArrayEquals(expected, Files.readAllBytes(copy.toPath()));
        assertEquals("DOWNLOAD COMPLETE", ShadowToast.getTextOfLatestToast());
    }
}
