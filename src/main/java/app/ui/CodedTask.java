/*
 * Runs one of several unrelated jobs chosen by kind: a purchase-timeout callback, reading a raw
 * text resource into a TextView, streaming synthesized audio while a button is held, hiding a
 * slid-out panel, decoding the ghost texture for the renderer, and handing an opened camera to its
 * view. target and arg have no fixed type, and each case casts them to the types it needs. Kind 21
 * posts itself again every 100 ms while its press state stays current, so it acts as a polling
 * loop.
 */
package app.ui;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.UserConsentActivity;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.selnedor.detector.prank.ghostradar.app.detector.GhostsCollectionActivity;

import app.camera.CameraRenderer;
import app.camera.CameraTask;
import app.camera.CameraView;
import app.ghost.GhostSoundSynth;
import app.ghost.ProfileRegistry;
import touch.PressState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runnable shared by several callers; {@code kind} selects the job, run on target with arg.
 */
public final class CodedTask implements Runnable {
    /**
     * Picks the switch case in run(); it is final, so one task always performs the same job.
     */
    public final int kind;
    public final Object target;
    /**
     * Each case casts target and arg, so a value of the wrong type for the kind throws
     * ClassCastException when run() reaches that cast.
     */
    public final Object arg;

    public CodedTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Gives the same object as the other constructor, with kind and arg swapped in the parameter
     * list, so callers may pass them in either order.
     */
    public CodedTask(Object target, Object arg, int kind) {
        this(target, kind, arg);
    }

    @Override
    public final void run() {
        // Arrow cases never fall through, and a kind with no case, such as 22, makes run() do
        // nothing.
        switch (kind) {
            case 17 -> {
                // The purchase query timed out: the timeout result goes to the callback with no
                // purchases.
                store.StoreClient client = (store.StoreClient) target;
                ((app.listeners.MultiCallback) arg).handlePurchases(client.getTimeoutResult(),
                        com.google.android.gms.internal.play_billing.y_2.e);
            }
            case 20 -> {
                // The consent text is read off the UI thread, then shown in tv_info.
                UserConsentActivity activity = (UserConsentActivity) target;
                try {
                    activity.reader = new BufferedReader(new InputStreamReader(
                            activity.getResources().openRawResource(R.raw.privacy_policy)));
                    // readLine strips line ends, so a newline is appended after each line; the
                    // text is added to whatever textBuilder already holds.
                    for (String line; (line = activity.reader.readLine()) != null; ) {
                        activity.textBuilder.append(line).append('\n');
                    }
                    activity.reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // findViewById and setText are done on the UI thread, because views must not be
                // touched from the thread doing the read.
                activity.runOnUiThread(() -> ((TextView) activity.findViewById(R.id.tv_info)).setText(activity.textBuilder));
            }
            case 21 -> {
                // Ghost voice: while the button is held, stream the synth's PCM on its own thread.
                PressState pressState = (PressState) target;
                GhostSoundSynth synth = (GhostSoundSynth) arg;
                // Audio starts only on a held press with no voice thread already running and at
                // least one profile; later ticks find thread set and skip this block.
                if (PressState.pressed && synth.thread == null && ProfileRegistry.profiles.size() != 0) {
                    // 800 samples at 8000 Hz is 100 ms of sound per write, the same as the repost
                    // delay below.
                    synth.sampleCount = 800;
                    synth.samples = new double[synth.sampleCount];
                    synth.running = true;
                    synth.thread = new Thread(() -> {
                        // 8000 Hz makes GhostSoundSynth.sineWave(i, 1) a 440 Hz tone.
                        int buffer = Math.max(synth.sampleCount * 2, AudioTrack.getMinBufferSize(8000,
                                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
                        // The buffer is the larger of 1600 bytes (800 samples of 16-bit PCM) and
                        // the device minimum computed above.
                        AudioTrack track = new AudioTrack(3, 8000, AudioFormat.CHANNEL_OUT_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, buffer, AudioTrack.MODE_STREAM);
                        track.play();
                        // i steps by sampleCount (0, 800, 1600, ...), so each chunk continues the
                        // waveform where the previous one ended; the loop ends when the static
                        // pressed flag clears.
                        for (int i = 0; PressState.pressed; i += synth.sampleCount) {
                            byte[] pcm = synth.renderPcm(i);
                            track.write(pcm, 0, pcm.length);
                        }
                        // thread is cleared only after the track is stopped and released, so a
                        // later tick can start a new voice thread only once this one has finished.
                        track.stop();
                        track.release();
                        synth.running = false;
                        synth.thread = null;
                    });
                    synth.thread.start();
                }
                // This task reposts itself while this press state is still the current one and the
                // collection activity is alive; a newer PressState or a destroyed activity ends
                // the cycle.
                if (pressState == PressState.current && !GhostsCollectionActivity.instance.isDestroyed()) {
                    pressState.handler.postDelayed(this, 100);
                }
            }
            case 23 -> {
                // The panel has slid out. It is invisible and was only drawn through its animation,
                // so clearing that hides it and stops its buttons taking touches; the open button
                // comes back.
                ((View) target).clearAnimation();
                Ghost_Finder.instance.findViewById(R.id.panelOpen).setVisibility(View.VISIBLE);
            }
            case 24 -> {
                CameraRenderer renderer = (CameraRenderer) target;
                // arg supplies the Context whose resources hold the texture, and decoding runs on
                // whatever thread runs this task.
                renderer.pendingBitmap = BitmapFactory.decodeResource(((Context) arg).getResources(), R.drawable.ghost_texture);
                // The bitmap is stored before needsGhostUpdate is set, so the flag is raised only
                // after pendingBitmap is in place.
                renderer.loadingGhost = false;
                renderer.needsGhostUpdate = true;
            }
            case 25 -> {
                // The camera opened by CameraTask 0 (null on failure) reaches the view on the UI thread.
                CameraView view = ((CameraTask) target).view;
                Camera camera = (Camera) arg;
                // opening is cleared on both paths, whether the camera is kept or released.
                view.opening = false;
                if (view.detached) {
                    // If the view detached while the camera was opening, the camera is released at
                    // once so it is not left open with no view using it.
                    if (camera != null) camera.release();
                } else {
                    view.camera = camera;
                    view.renderer.setCamera(camera);
                }
            }
        }
    }
}
