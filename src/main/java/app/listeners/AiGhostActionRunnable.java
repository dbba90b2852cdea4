/*
 * Runs one of several short UI actions on the AI ghost detector screen, chosen by kind and posted
 * to the UI thread. AiImageListener posts kind 1 when no image is available. Kinds 0 and 2 request
 * camera permission, and kinds 3 and 4 scroll the ghost chat to its end. Kind 7 hides the camera
 * hint. Kinds 1, 5 and 6, and any unlisted kind, show a toast.
 */
package app.listeners;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AiGhostActionRunnable implements Runnable {
    public final int kind;
    public final AiGhostDetectorActivity activity;

    public AiGhostActionRunnable(int kind, AiGhostDetectorActivity aiGhostDetectorActivity) {
        this.kind = kind;
        this.activity = aiGhostDetectorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        AiGhostDetectorActivity aiGhostDetectorActivity = this.activity;
        switch (kind) {
            // Kinds 0 and 2 behave identically.
            case 0: {
                aiGhostDetectorActivity.requestCameraPermission();
                break;
            }
            case 1: {
                // This is the toast AiImageListener triggers when a capture produced no image.
                Toast.makeText(aiGhostDetectorActivity, R.string.ai_capture_failed_message, Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                aiGhostDetectorActivity.requestCameraPermission();
                break;
            }
            case 3: {
                ScrollView scrollView = aiGhostDetectorActivity.ghostChatScroll;
                // ghostChatScroll is a late-initialised field. Reaching here before it is set
                // throws Kotlin's uninitialised-property exception rather than a
                // NullPointerException.
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ghostChatScroll");
                    throw null;
                }
                // 130 is View.FOCUS_DOWN, so fullScroll moves the chat to its bottom end.
                scrollView.fullScroll(130);
                break;
            }
            case 4: {
                ScrollView scrollView = aiGhostDetectorActivity.ghostChatScroll;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ghostChatScroll");
                    throw null;
                }
                scrollView.fullScroll(130);
                break;
            }
            // Kinds 5 and 6 and any unlisted kind show the same no-camera toast.
            case 5: {
                int state = CameraStateCallback.initialState;
                Toast.makeText(aiGhostDetectorActivity, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show();
                break;
            }
            case 6: {
                int state = CaptureSessionCallback.initialState;
                Toast.makeText(aiGhostDetectorActivity, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                int state = CaptureSessionCallback.initialState;
                View view = aiGhostDetectorActivity.cameraHint;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraHint");
                    throw null;
                }
                // GONE, so the hint also stops taking layout space.
                view.setVisibility(View.GONE);
                break;
            }
            default: {
                int state = CaptureSessionCallback.initialState;
                Toast.makeText(aiGhostDetectorActivity, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
