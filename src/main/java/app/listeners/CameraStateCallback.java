/*
 * Handles camera device state for the ghost detector activity, which owns every camera field read
 * or written here. When the device opens, it is stored, the preview texture is sized, and a
 * preview request is built. A capture session is then requested over the preview and image-reader
 * surfaces, and its result goes to CaptureSessionCallback. A disconnect or an error closes the
 * device and clears the activity's reference.
 */
package app.listeners;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final AiGhostDetectorActivity activity;
    public static final int initialState = 0;

    public CameraStateCallback(AiGhostDetectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(camera, "camera");
        camera.close();
        // CaptureSessionCallback checks this field and drops a session once it is null.
        activity.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(camera, "camera");
        camera.close();
        activity.cameraDevice = null;
        // Only an error, not a disconnect, also queues AiGhostActionRunnable action 5 on the UI
        // thread.
        activity.runOnUiThread(new AiGhostActionRunnable(5, activity));
    }

    @Override
    public void onOpened(CameraDevice camera) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(camera, "camera");
        // Stored before any check, so the activity holds the device even when setup returns early
        // below.
        activity.cameraDevice = camera;
        SurfaceTexture surfaceTexture = activity.cameraPreviewView.getSurfaceTexture();
        // A missing texture, reader or reader surface stops setup quietly: no request or session
        // is created.
        if (surfaceTexture == null) return;
        Size previewSize = activity.previewSize;
        if (previewSize == null) {
            // Falls back to 1280 by 720 when the activity has no chosen preview size.
            previewSize = new Size(1280, 720);
        }
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface previewSurface = new Surface(surfaceTexture);
        ImageReader reader = activity.imageReader;
        if (reader == null) return;
        Surface readerSurface = reader.getSurface();
        if (readerSurface == null) return;
        try {
            // Template 1 is the camera2 preview template. AF mode 4 is continuous-picture
            // autofocus and AE mode 1 turns auto-exposure on. Only the preview surface is a
            // target, although the session is created with both surfaces.
            CaptureRequest.Builder requestBuilder = camera.createCaptureRequest(1);
            requestBuilder.addTarget(previewSurface);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, 1);
            // Kept on the activity because CaptureSessionCallback builds the repeating request
            // from it once the session is configured.
            activity.previewRequestBuilder = requestBuilder;
            camera.createCaptureSession(kotlin.collections.CollectionsKt.listOf(
                    new Surface[]{previewSurface, readerSurface}
            ), new CaptureSessionCallback(activity), activity.cameraHandler);
        } catch (Exception e) {
            // Any failure while building the request or the session ends in a short toast rather
            // than a crash.
            Toast.makeText(activity, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show();
        }
    }
}
