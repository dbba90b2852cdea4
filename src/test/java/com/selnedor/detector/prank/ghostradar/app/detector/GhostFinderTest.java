/*
 * Tests the Ghost_Finder detector screen under Robolectric with a virtual clock, across its chance
 * meter, sensors, share prompt, torch, renderer, panel and sound. Static state in ProfileRegistry,
 * GhostsCollectionActivity and SlidingPanelLayout is reset before every test, because those
 * statics outlive each activity. open() sets the sensor features before building, which decides
 * whether the meter runs in no-sensor mode. Background executors are waited on by queueing an
 * empty task and blocking on its future.
 */
package com.selnedor.detector.prank.ghostradar.app.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;


import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.ads.UnshowableInterstitial;

import ads.AdManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.camera.CameraRenderer;
import app.camera.CameraView;
import app.ghost.GhostChanceMeter;
import app.ghost.GhostController;
import app.ghost.GhostProfile;
import app.ghost.ProfileRegistry;
import app.ghost.GhostSoundtrack;
import app.ghost.SoundClip;

// app.ghost is instrumented so that its System.currentTimeMillis follows the Robolectric clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.ghost"})
public class GhostFinderTest {
    // The shared test application, used for package features and system services.
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Without this, profiles caught in an earlier test would make the empty-registry checks
        // fail.
        ProfileRegistry.profiles.clear();
        GhostsCollectionActivity.isVisible = false;
        SlidingPanelLayout.isPanelOpen = false;
    }

    private Ghost_Finder open(boolean sensors) {
        // Features are set before the activity is built, because it checks them at start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, sensors);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, sensors);
        return Robolectric.buildActivity(Ghost_Finder.class).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void withoutSensorsChanceRisesAndALongPeakCatchesAGhost() {
        Ghost_Finder finder = open(false);
        // The meter belongs to the singleton controller the activity sets up.
        GhostChanceMeter meter = GhostController.instance.ghost;
        assertTrue(meter.hasNoSensors);
        // The period is drawn from 18 to 22 s; at 18 the two slower waves always cancel at their
        // peaks, so the chance never reaches 95. The test takes 20.
        ReflectionHelpers.setField(meter, "period", 20f);
        idle(10);
        assertTrue(meter.chance > 0);
        // The text and progress bar show the chance truncated to an int, so 42.7 appears as "42"
        // and progress 42.
        assertEquals(Integer.toString((int) meter.chance), ((android.widget.TextView) finder.findViewById(R.id.ghostChance)).getText().toString());
        assertEquals((int) meter.chance, ((android.widget.ProgressBar) finder.findViewById(R.id.ghostPowerCircleProgressBar)).getProgress());
        // Ten seconds is too early for any ghost to be caught.
        assertTrue(ProfileRegistry.profiles.isEmpty());
        // The wave passes 95 more than once within a few minutes after the 50 s ramp.
        idle(240);
        // A catch adds a profile with a floor pattern and flags the collection for refresh.
        assertTrue(ProfileRegistry.profiles.size() >= 1);
        assertTrue(GhostsCollectionActivity.needsRefresh);
        assertNotNull(((GhostProfile) ProfileRegistry.profiles.get(0)).floorPattern);
    }

    @Test
    public void withSensorsChanceFollowsTheCompassBearing() {
        SensorManager sensorManager = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are added before open so the activity finds them and registers its listener.
        shadowSensors.addSensor(accelerometer);
        shadowSensors.addSensor(magnetic);
        open(true);
        GhostChanceMeter meter = GhostController.instance.ghost;
        // The listener needs a fresh reading of each sensor after every update.
        for (Sensor sensor : new Sensor[]{accelerometer, magnetic, accelerometer}) {
            // Gravity lies along y, as for an upright phone, and the field has x and z parts,
            // which gives a non-zero heading.
            float[] values = sensor == magnetic ? new float[]{30f, 0f, -20f} : new float[]{0f, 9.8f, 0f};
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
        }
        assertTrue(meter.heading != 0f);
        // The ghost is put 90 degrees off the bearing; after the 50 s ramp the chance is about 50.
        meter.angle = 90 - (meter.heading + 180.0f);
        idle(55);
        // The 3-point tolerance allows for the meter's variation around 50.
        assertEquals(50.0, meter.chance, 3.0);
    }

    @Test
    public void sharePromptComesOnceAndDismissIsRemembered() {
        ActivityController<Ghost_Finder> first = Robolectric.buildActivity(Ghost_Finder.class).setup();
        Ghost_Finder finder = first.get();
        View prompt = finder.findViewById(R.id.sharePrompt);
        // The prompt appears after 30 s, so 31 s is enough; the red circle is shown with it.
        idle(31);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.VISIBLE, finder.findViewById(R.id.redCircle).getVisibility());
        finder.findViewById(R.id.dismissButton).performClick();
        assertEquals(View.INVISIBLE, prompt.getVisibility());
        // Dismissal is stored in the activity's own preferences under dont_ask_share.
        assertTrue(finder.getPreferences(0).getBoolean("dont_ask_share", false));

        // The first instance is destroyed before the second one reads the stored flag.
        first.pause().stop().destroy();
        ActivityController<Ghost_Finder> second = Robolectric.buildActivity(Ghost_Finder.class).setup();
        Ghost_Finder again = second.get();
        idle(31);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.sharePrompt).getVisibility());

        // On a fresh install, Share hides the prompt too and offers the store link as plain text.
        again.getPreferences(0).edit().clear().commit();
        second.pause().stop().destroy();
        Ghost_Finder fresh = Robolectric.buildActivity(Ghost_Finder.class).setup().get();
        idle(31);
        fresh.findViewById(R.id.shareButton).performClick();
        assertEquals(View.INVISIBLE, fresh.findViewById(R.id.sharePrompt).getVisibility());
        // The chooser wraps the plain-text send intent in EXTRA_INTENT.
        Intent send = shadowOf(fresh).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + fresh.getPackageName()));
    }

    @Test
    public void torchButtonTogglesTheFlash() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Ghost_Finder finder = open(false);
        CameraView view = CameraView.instance;
        // surfaceCreated is called by hand; the camera opens off the main thread, so the loop
        // polls for up to about 5 s of real time.
        view.surfaceCreated(view.getHolder());
        for (int i = 0; i < 500 && view.camera == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Camera camera = view.camera;
        assertNotNull(camera);
        // The renderer must hold the same camera the view opened.
        assertEquals(camera, view.renderer.camera);
        Camera.Parameters parameters = camera.getParameters();
        // Flash modes are declared supported so the torch's parameter changes are kept.
        shadowOf(parameters).setSupportedFlashModes("off", "torch");
        camera.setParameters(parameters);

        View torch = finder.findViewById(R.id.torch);
        torch.performClick();
        // Each click toggles between torch and off.
        assertEquals("torch", camera.getParameters().getFlashMode());
        torch.performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
    }

    @Test
    public void rendererLoadsTheGhostTextureOffTheGlThread() throws Exception {
        open(false);
        CameraRenderer renderer = CameraView.instance.renderer;
        renderer.requestGhostBitmap();
        // The empty task is queued after the load, so getting its result waits until the load is
        // done.
        CameraRenderer.executor.submit(() -> { }).get();
        assertNotNull(renderer.pendingBitmap);
        // The bitmap is pending upload, with the update flag set and the loading flag cleared.
        assertTrue(renderer.needsGhostUpdate && !renderer.loadingGhost);
    }

    @Test
    public void panelGalleryAndCollectionControls() {
        Ghost_Finder finder = open(false);
        View openButton = finder.findViewById(R.id.panelOpen);
        openButton.performClick();
        assertTrue(SlidingPanelLayout.isPanelOpen);
        assertEquals(View.INVISIBLE, openButton.getVisibility());
        finder.findViewById(R.id.panelClose).performClick();
        // Closing takes time to complete, so one virtual second passes before the checks.
        idle(1);
        assertTrue(!SlidingPanelLayout.isPanelOpen);
        assertEquals(View.VISIBLE, openButton.getVisibility());

        finder.findViewById(R.id.gallery).performClick();
        // No gallery app is installed in the test environment, so the button shows a toast.
        assertEquals(finder.getString(R.string.no_gallery_app_found), ShadowToast.getTextOfLatestToast());

        // The collection opens once a ghost is caught.
        assertTrue(!finder.findViewById(R.id.collection).isEnabled());
        // A ghost appearing enables the collection button.
        GhostController.instance.startGhostAppearance();
        idle(1);
        assertTrue(finder.findViewById(R.id.collection).isEnabled());
        finder.findViewById(R.id.collection).performClick();
        assertEquals(GhostsCollectionActivity.class.getName(),
                shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
        // An interstitial that cannot show is dropped, and the collection opens all the same.
        UnshowableInterstitial ad = new UnshowableInterstitial();
        AdManager.interstitialAd = ad;
        // The ad's show fails on first use, so the app clears AdManager.interstitialAd and opens
        // the collection anyway.
        finder.findViewById(R.id.collection).performClick();
        assertEquals(1, ad.shows);
        assertNull(AdManager.interstitialAd);
        assertEquals(GhostsCollectionActivity.class.getName(),
                shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundtrackMakesItsPlayersAndAGhostStartsTheScareAndLeavingEntersPip() throws Exception {
        // Every source reports 1000 ms with no preparation delay, so all players can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ActivityController<Ghost_Finder> controller = Robolectric.buildActivity(Ghost_Finder.class).setup();
        GhostSoundtrack soundtrack = GhostController.instance.soundtrack;
        // Waits for the soundtrack's executor to finish creating its players.
        soundtrack.executor.submit(() -> { }).get();
        assertNotNull(soundtrack.ambientPlayer);
        for (SoundClip clip : soundtrack.clips) {
            assertNotNull(clip.player);
        }
        GhostController.instance.startGhostAppearance();
        assertTrue(soundtrack.scarePlayer.isPlaying());

        // Leaving with picture-in-picture supported puts the screen into PiP mode.
        controller.userLeaving();
        assertTrue(controller.get().isInPictureInPictureMode());
    }
}
