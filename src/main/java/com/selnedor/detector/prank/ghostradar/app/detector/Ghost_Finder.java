/*
 * Builds the whole radar in onCreate. It sets up a GLES 2 CameraView that draws one full-screen
 * quad, and a GhostController whose main-looper handler drives a repeating tick over the chance
 * meter, the soundtrack and this screen. It also posts a delayed share prompt, wires the slide
 * panel and buttons, and starts loading an interstitial. Several objects are published as statics
 * (instance, CameraView.instance, GhostController.instance) and read from elsewhere, so they
 * always point at the latest screen. onDestroy tears down in order: the handler's queue, the
 * sensor listener, then the soundtrack's players.
 */
package com.selnedor.detector.prank.ghostradar.app.detector;

import android.Manifest;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selnedor.detector.prank.ghostradar.app.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import ads.AdManager;
import app.camera.CameraRenderer;
import app.camera.CameraView;
import app.ghost.GhostChanceMeter;
import app.ghost.GhostController;
import app.ghost.GhostFinderTask;
import app.ghost.GhostSoundtrack;
import app.ghost.GhostTickTask;
import app.ghost.ProfileRegistry;
import app.ghost.ResumeTrackingActivity;
import app.ghost.SlideClickListener;
import app.ghost.SoundClip;
import app.listeners.AdDismissCallback;
import app.ui.MultiClickListener;
import app.ui.SharePromptTask;

/**
 * The ghost radar: the camera image with the ghost shader, the ghost chance, sounds and torch.
 */
public class Ghost_Finder extends ResumeTrackingActivity {
    /**
     * Set at the start of onCreate and never cleared here. TargetTask uses it as the context for
     * creating the soundtrack's players.
     */
    public static Ghost_Finder instance;
    // The share prompt comes up once, this long after the radar opens.
    public static final long SHARE_PROMPT_DELAY = 30000;
    public AdManager adManager;
    public boolean collectionReady;
    public CameraView cameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_ghost_finder);
        // If the camera is not yet granted, request code 1 asks for it, and
        // onRequestPermissionsResult rebuilds the screen once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }

        CameraRenderer renderer = new CameraRenderer();
        renderer.context = this;
        // One quad over the whole view; the camera image is turned a quarter for portrait.
        renderer.vertexCoords = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
        // The texture points pair with the vertices one for one. For example, vertex (-1,-1)
        // samples texture point (1,1) and vertex (1,1) samples (0,0).
        renderer.texCoords = floatBuffer(1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f);
        cameraView = new CameraView(this);
        // Published before setup finishes, so any reader of CameraView.instance sees this view
        // from here on.
        CameraView.instance = cameraView;
        cameraView.cameraContext = this;
        cameraView.renderer = renderer;
        // The client version must be set before setRenderer, which starts the GL thread; setting
        // it afterwards throws.
        cameraView.setEGLContextClientVersion(2);
        cameraView.setRenderer(renderer);
        ((ViewGroup) findViewById(R.id.container)).addView(cameraView);

        GhostController controller = new GhostController();
        GhostController.instance = controller;
        // The main looper runs every tick on the UI thread, so tick listeners may touch views.
        controller.handler = new Handler(Looper.getMainLooper());
        controller.random = new Random();
        controller.lastScareTime = -1;
        controller.ghost = new GhostChanceMeter();
        controller.soundtrack = new GhostSoundtrack();
        // The listeners are filled in before the ticker is created and posted, so the first tick
        // already sees all three.
        controller.tickListeners = new Runnable[]{controller.ghost, controller.soundtrack, new GhostFinderTask(this, 0)};
        controller.ghostTicker = new GhostTickTask(controller);
        // Posting rather than running means the first tick comes after onCreate returns, once the
        // layout is in place.
        controller.handler.post(controller.ghostTicker);

        SharePromptTask sharePrompt = new SharePromptTask();
        sharePrompt.view = findViewById(R.id.sharePrompt);
        sharePrompt.dismissButton = findViewById(R.id.dismissButton);
        sharePrompt.shareButton = findViewById(R.id.shareButton);
        // This uses the controller's handler, so onDestroy's removeCallbacksAndMessages also
        // cancels the prompt if the screen closes within the first 30 seconds.
        controller.handler.postDelayed(sharePrompt, SHARE_PROMPT_DELAY);

        SlidingPanelLayout panel = findViewById(R.id.panel);
        // Opening slides the panel from one full height below into place; closing does the
        // reverse. The last argument is 1 for opening and 0 for closing.
        findViewById(R.id.panelOpen).setOnClickListener(new SlideClickListener(panel, slide(1f, 0f), 1));
        findViewById(R.id.panelClose).setOnClickListener(new SlideClickListener(panel, slide(0f, 1f), 0));
        findViewById(R.id.gallery).setOnClickListener(new MultiClickListener(this, 4, this));
        findViewById(R.id.collection).setOnClickListener(v -> openCollection());

        adManager = new AdManager();
        // openCollection checks the static interstitialAd, so a tap before this load finishes goes
        // straight to the collection.
        adManager.loadAd(this);
    }

    private static FloatBuffer floatBuffer(float... values) {
        // Allocates a direct buffer in native byte order with 4 bytes per float, as GL reads it; 8
        // values take 32 bytes. The position is reset to 0 so reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    // Slides the panel by its own height; it stays where the animation ends.
    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        return animation;
    }

    private void openCollection() {
        // Either the ad is shown, with AdDismissCallback kind 2 attached before show so its events
        // are caught, or the collection opens at once.
        if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this, 2));
            AdManager.interstitialAd.show(this);
        } else {
            startActivity(new Intent(this, GhostsCollectionActivity.class));
        }
    }

    // Run on every tick: the collection opens once a ghost has been caught.
    public void refreshViews() {
        // Enabled only while ProfileRegistry holds at least one profile; an empty registry leaves
        // the button disabled.
        findViewById(R.id.collection).setEnabled(!ProfileRegistry.profiles.isEmpty());
    }

    public boolean isPipSupported() {
        // PictureInPictureParams needs API 26, and the device must also declare the PiP feature.
        // Both checks guard every call to buildPipParams.
        return Build.VERSION.SDK_INT >= 26 && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    public PictureInPictureParams buildPipParams() {
        // A 9:16 portrait window that matches the portrait camera image.
        return new PictureInPictureParams.Builder().setAspectRatio(new Rational(9, 16)).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted rather than run, so the kind 1 task runs after resume completes, on the same
        // handler that onDestroy clears.
        GhostController.instance.handler.post(new GhostFinderTask(this, 1));
    }

    // The radar keeps running in picture-in-picture when the user leaves.
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (isPipSupported()) {
            // On an unsupported device, leaving simply sends the screen to the background.
            enterPictureInPictureMode(buildPipParams());
        }
    }

    // onPause is final in ResumeTrackingActivity, so the GL thread pauses and resumes with stop and start.
    @Override
    protected void onStart() {
        super.onStart();
        cameraView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here instead of in pause keeps the GL thread drawing in picture-in-picture,
        // where the activity is paused but not stopped.
        cameraView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens with the surface, so the screen starts over once it may.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // recreate destroys this instance and builds a new one, so onDestroy tears down this
            // controller before onCreate makes a fresh one.
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GhostController controller = GhostController.instance;
        // Passing null removes every pending tick, the share prompt and any other task posted to
        // this handler.
        controller.handler.removeCallbacksAndMessages(null);
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(controller.ghost.sensorListener);
        GhostSoundtrack soundtrack = controller.soundtrack;
        // The flag is set before the release is queued.
        soundtrack.stopped = true;
        // On the soundtrack's executor, after the players it creates.
        soundtrack.executor.execute(() -> {
            release(soundtrack.ambientPlayer);
            release(soundtrack.scarePlayer);
            for (SoundClip clip : soundtrack.clips) {
                release(clip.player);
            }
        });
        // shutdown still lets queued work finish, including the release just added, but accepts no
        // new tasks.
        soundtrack.executor.shutdown();
    }

    private static void release(MediaPlayer player) {
        // The player is null when it was never created or when create could not prepare it.
        if (player != null) {
            player.release();
        }
    }
}
