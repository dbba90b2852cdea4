/*
 * Ties the activity's camera to its preview TextureView. The camera opens when the texture becomes
 * available, if it was requested. It closes when the texture is destroyed, and the preview
 * transform is recomputed whenever the texture is resized.
 */
package app.listeners;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;

public final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    public final AiGhostDetectorActivity activity;

    public CameraTextureListener(AiGhostDetectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
        // Without a pending request, the texture becoming available does not open the camera.
        if (activity.cameraRequested) {
            activity.openCamera();
        }
    }
    
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
        activity.applyPreviewTransform(width, height);
    }
    
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
        activity.closeCamera();
        // Returning true lets TextureView release the SurfaceTexture itself once the camera is
        // closed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "surface");
    }
}
