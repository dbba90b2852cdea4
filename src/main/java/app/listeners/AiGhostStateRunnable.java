/*
 * Applies a delayed result on the AI ghost detector screen only if the token it was created with
 * still matches a counter on the activity. This drops work left over from an earlier capture or ad
 * request. Kinds 0 and 1 mark the image or the text part as ready and call tryShowResult with the
 * token. Other kinds run the pending ad action once.
 */
package app.listeners;

import android.view.View;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AiGhostStateRunnable implements Runnable {
    public final int kind;
    public final int token;
    public final AiGhostDetectorActivity activity;

    public AiGhostStateRunnable(int token, int kind, AiGhostDetectorActivity aiGhostDetectorActivity) {
        this.kind = kind;
        this.token = token;
        this.activity = aiGhostDetectorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int token = this.token;
        AiGhostDetectorActivity aiGhostDetectorActivity = this.activity;
        switch (kind) {
            case 0:
                // Stale-token check: if captureCount has moved on, this result is ignored. For
                // example, token 3 is dropped after a new capture has made the count 4.
                if (token == aiGhostDetectorActivity.captureCount) {
                    aiGhostDetectorActivity.imageReady = true;
                    aiGhostDetectorActivity.tryShowResult(token, false);
                    break;
                }
                break;
            case 1:
                if (token == aiGhostDetectorActivity.captureCount) {
                    View view = aiGhostDetectorActivity.processingLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("processingLayout");
                        throw null;
                    }
                    // The text result is accepted only while the processing screen is showing.
                    if (view.getVisibility() == View.VISIBLE) {
                        // tryShowResult receives true for the text part and false for the image
                        // part.
                        aiGhostDetectorActivity.textReady = true;
                        aiGhostDetectorActivity.tryShowResult(token, true);
                    }
                    break;
                }
                break;
            default:
                // Other kinds compare against adRequestId instead of captureCount, and also need
                // adShowPending to be set.
                if (token == aiGhostDetectorActivity.adRequestId && aiGhostDetectorActivity.adShowPending) {
                    Function0 function0 = aiGhostDetectorActivity.pendingAdAction;
                    if (function0 != null && function0 != null) {
                        // The pending action and the flag are cleared before invoking, so a second
                        // run with the same token finds nothing to do.
                        aiGhostDetectorActivity.pendingAdAction = null;
                        aiGhostDetectorActivity.adShowPending = false;
                        // A finishing or destroyed activity still has the action cleared, but the
                        // action is not invoked.
                        if (!aiGhostDetectorActivity.isFinishing() && !aiGhostDetectorActivity.isDestroyed()) {
                            function0.invoke();
                            break;
                        }
                    }
                }
                break;
        }
    }
}
