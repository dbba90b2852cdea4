/*
 * Finishes camera setup once the session requested by CameraStateCallback is configured. It stores
 * the session and starts the repeating preview request built earlier. Success, failure and a
 * failed configuration are each reported by posting a different AiGhostActionRunnable action to
 * the UI thread.
 */
package app.listeners;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final AiGhostDetectorActivity activity;
    public static final int initialState = 0;

    public CaptureSessionCallback(AiGhostDetectorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
        activity.runOnUiThread(new AiGhostActionRunnable(6, activity));
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
        // If the device was closed while the session was being configured, the session is neither
        // stored nor started.
        if (activity.cameraDevice == null) return;
        activity.cameraSession = session;
        CaptureRequest.Builder requestBuilder = activity.previewRequestBuilder;
        if (requestBuilder == null) return;
        CaptureRequest request = requestBuilder.build();
        if (request == null) return;
        try {
            // No capture callback is passed, so no per-frame results are delivered. The request
            // repeats until it is replaced or the session closes.
            session.setRepeatingRequest(request, null, activity.cameraHandler);
            activity.runOnUiThread(new AiGhostActionRunnable(7, activity));
        } catch (Exception e) {
            // setRepeatingRequest can throw, for example on a closed session; that path posts
            // action 8 instead of 7.
            activity.runOnUiThread(new AiGhostActionRunnable(8, activity));
        }
    }
}
