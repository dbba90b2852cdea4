/*
 * Tests AiGhostDetectorActivity end to end against a local HTTP server that answers every image
 * search. open() sets up the activity, then overrides its resources so the search origin points at
 * that server. pick() and the camera helpers feed it gallery results and fake lenses. await()
 * alternates real sleeps with virtual looper time, so work on background threads can post back to
 * the main thread. setUp starts the server before any test opens the activity, and tearDown
 * destroys the activity before stopping the server.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics gives bitmaps real pixels, which the sameAs comparisons and the JPEG decode
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiGhostDetectorActivityTest {
    /**
     * Written by the server's handler thread and read on the test thread, hence the copy-on-write
     * list.
     */
    private final List<String> searches = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<AiGhostDetectorActivity> controller;
    private AiGhostDetectorActivity activity;

    @Before
    public void setUp() throws Exception {
        // The search answers with one https image that cannot be fetched, so the backdrop is generated.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records entries like "POST /search-text?q=...", which
            // resultIsTheSameForSameCaptureTimeAndVariant checks.
            searches.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{\"results\":\"<img data-original-image-url='https://127.0.0.1:1/g.jpg'>\"}"
                    .getBytes(StandardCharsets.UTF_8);
            // The length must be sent before the body, and it must match the bytes written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing ends the exchange; without it the client would keep waiting for more of the
            // body.
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // controller stays null if a test failed before open(); otherwise tearing down the
        // lifecycle lets the activity release its camera and background work.
        if (controller != null) controller.pause().stop().destroy();
        server.stop(0);
    }

    private void open(boolean cameraGranted) {
        // Must come before setup so the activity sees the grant when it starts; without it the
        // activity requests the permission instead.
        if (cameraGranted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(AiGhostDetectorActivity.class).setup();
        activity = controller.get();
        idle(10);
        // Points the search origin string at the local server.
        Resources base = activity.getResources();
        String origin = "http://127.0.0.1:" + server.getAddress().getPort();
        // The swap happens after setup, so strings read during onCreate come from the real
        // resources. Only later lookups of ai_search_origin get the local origin.
        ReflectionHelpers.setField(activity, "mResources",
                new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only getString(int) is intercepted; every other resource lookup goes to
                        // the real assets and configuration.
                        return id == R.string.ai_search_origin ? origin : super.getString(id);
                    }
                });
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 300 rounds, about 6 s of real time and 30 s of virtual time. The real
        // sleep lets network and camera threads progress, and the idle runs whatever they posted
        // to the main thread.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    private void pick(Uri image) {
        click(R.id.galleryButton);
        // Takes the request the gallery button launched and answers it as the picker would.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A null image is treated as a cancelled pick with no data; otherwise the result is
        // RESULT_OK with the image URI.
        shadowOf(activity).receiveResult(request, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                image == null ? null : new Intent().setData(image));
        idle(10);
    }

    private Uri testImage() throws Exception {
        // The 64-pixel width is what galleryPickStartsProcessing checks, to show the picked image
        // arrives unscaled.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void captureFromGallery() throws Exception {
        open(true);
        pick(testImage());
        // Waits for the whole path to finish: decode, search request and generated result.
        await(() -> activity.resultBitmap != null);
    }

    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        // Both streams are 640x480, so the activity can only choose that size for preview and
        // still capture.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, new Size(640, 480))
                .addOutputSize(0x21, new Size(640, 480)) // HAL BLOB, the JPEG stream
                .build());
        return characteristics;
    }

    private void startPreview() throws InterruptedException {
        SurfaceTexture texture = new SurfaceTexture(0);
        activity.cameraPreviewView.setSurfaceTexture(texture);
        // Calls the listener directly with the texture's size, which is the cue the activity uses
        // to open the camera.
        activity.cameraPreviewView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
        // Session creation completes through callbacks, so this waits until the activity holds a
        // session.
        await(() -> activity.cameraSession != null);
    }

    @Test
    public void cameraPreviewOpensSwitchesLensAndCaptures() throws Exception {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT));
        open(true);
        startPreview();
        // With both lenses present, the back lens "0" is opened first.
        assertEquals("0", activity.cameraDevice.getId());

        click(R.id.flipButton);
        // Flipping closes the old device and session, so the wait covers both being set again for
        // the front lens.
        await(() -> activity.cameraDevice != null && activity.cameraSession != null);
        assertEquals("1", activity.cameraDevice.getId());

        // Robolectric's camera sends no still to the reader, so the capture path stops at session.capture.
        click(R.id.captureButton);
        assertNotNull(activity.cameraSession);
    }

    @Test
    public void flipWithoutOtherLensKeepsLens() throws Exception {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
        open(true);
        click(R.id.flipButton);
        // With only a back lens, flipping keeps the preference and reports that there is no other
        // camera.
        assertEquals(CameraCharacteristics.LENS_FACING_BACK, activity.getPreferredLensFacing());
        assertEquals(activity.getString(R.string.ai_no_camera_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPermissionIsAskedWhenMissing() {
        open(false);
        // Without the grant, the activity asks for exactly the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void galleryPickStartsProcessing() throws Exception {
        open(true);
        pick(testImage());
        assertEquals(View.VISIBLE, activity.processingLayout.getVisibility());
        assertEquals(64, activity.getCapturedBitmap().getWidth());
        TextView step = activity.findViewById(R.id.processingStepOne).findViewById(R.id.stepText);
        // The first processing step row shows its own label.
        assertEquals(activity.getString(R.string.ai_processing_step_one), step.getText().toString());
    }

    @Test
    public void galleryWithoutImageReturnsToCamera() {
        open(true);
        pick(null);
        assertEquals(View.VISIBLE, activity.cameraLayout.getVisibility());
        // A cancelled pick sends the user back to the camera and marks the camera as requested
        // again.
        assertTrue(activity.cameraRequested);
    }

    @Test
    public void resultIsTheSameForSameCaptureTimeAndVariant() throws Exception {
        captureFromGallery();
        assertTrue(searches.get(0).startsWith("POST /search-text?q="));
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        // After one result the stored variant counter reads 1; -1 would mean the key was never
        // written.
        assertEquals(1, activity.getSharedPreferences("ai_ghost_detector_prefs", 0).getInt("next_result_variant", -1));
        Bitmap first = activity.resultBitmap;

        // The processing state is restored before each direct call. Using the same capture count
        // and variant must reproduce the first bitmap pixel for pixel.
        activity.processingLayout.setVisibility(View.VISIBLE);
        activity.tryShowResult(activity.captureCount, true);
        assertTrue(first.sameAs(activity.resultBitmap));

        activity.processingLayout.setVisibility(View.VISIBLE);
        // Changing only the variant, here to 3, must change the image.
        activity.resultVariant = 3;
        activity.tryShowResult(activity.captureCount, true);
        assertFalse(first.sameAs(activity.resultBitmap));

        click(R.id.generateAgainButton);
        assertEquals(View.VISIBLE, activity.cameraLayout.getVisibility());
    }

    @Test
    public void chatAnswersChipQuestionAndClosesToResult() throws Exception {
        captureFromGallery();
        click(R.id.talkWithGhostButton);
        assertEquals(View.VISIBLE, activity.ghostChatLayout.getVisibility());
        String name = activity.ghostProfile.name;
        // The subtitle uses two spaces on each side of every bar and ends the signal with a
        // percent sign.
        assertEquals("Name: " + name + "  |  Age: " + activity.ghostProfile.age + "  |  Signal: "
                + activity.ghostProfile.signal + "%", activity.ghostChatSubtitle.getText().toString());

        // The first chip asks for the ghost's name; the reply first shows a placeholder line.
        activity.ghostQuestionChips.getChildAt(0).performClick();
        ViewGroup messages = activity.ghostChatMessages;
        TextView reply = (TextView) messages.getChildAt(messages.getChildCount() - 1);
        assertEquals("EVP > decoding signal...", reply.getText().toString());
        // After 1500 ms the same TextView is rewritten with the answer, so no new row is added.
        idle(1500);
        assertEquals("EVP > I am " + name + ".", reply.getText().toString());

        click(R.id.closeGhostChatButton);
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
    }

    @Test
    public void emptyQuestionIsIgnored() {
        open(true);
        // Whitespace-only input counts as empty and adds no chat row.
        activity.ghostQuestionInput.setText("   ");
        click(R.id.sendGhostQuestionButton);
        assertEquals(0, activity.ghostChatMessages.getChildCount());
    }

    @Test
    public void saveWritesJpeg() throws Exception {
        captureFromGallery();
        // Robolectric's media provider gives the first image row id 1; its stream is caught here.
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Registered before the click, so the stream the activity opens for the new row is
        // captured here.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written);
        click(R.id.saveResultButton);
        assertEquals(activity.getString(R.string.ai_saved_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Pictures/Ghost Detector/AI Ghost Detector", resolver.getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] jpeg = written.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header, which is enough to check the MIME type and width.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved JPEG keeps the result bitmap's full width.
        assertEquals(activity.resultBitmap.getWidth(), options.outWidth);
    }

    @Test
    public void saveWithoutResultFails() {
        open(true);
        // With no result generated yet, saving reports failure.
        click(R.id.saveResultButton);
        assertEquals(activity.getString(R.string.ai_save_failed_message), ShadowToast.getTextOfLatestToast());
    }
}
