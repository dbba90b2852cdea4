/*
 * Receives captured camera frames, copies the bytes of the first plane, decodes them into a
 * Bitmap, and hands the result to the detector activity on the UI thread. A missing image posts
 * the capture-failed toast instead.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import java.nio.ByteBuffer;

public final class AiImageListener implements ImageReader.OnImageAvailableListener {
    public final AiGhostDetectorActivity activity;

    public AiImageListener(AiGhostDetectorActivity aiGhostDetectorActivity) {
        this.activity = aiGhostDetectorActivity;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public final void onImageAvailable(ImageReader imageReader) {
        byte[] bytes;
        // acquireLatestImage returns null when no frame is ready; that case is handled just below.
        Image image = imageReader.acquireLatestImage();
        AiGhostDetectorActivity aiGhostDetectorActivity = this.activity;
        aiGhostDetectorActivity.getClass();
        if (image == null) {
            aiGhostDetectorActivity.runOnUiThread(new AiGhostActionRunnable(1, aiGhostDetectorActivity));
            return;
        }
        try {
            // The bytes of plane 0 go straight to BitmapFactory, so the reader must deliver an
            // encoded image format that BitmapFactory can decode.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        } catch (Exception e) {
            // A read failure leaves bytes null, which produces a null bitmap that is passed on
            // instead of an exception.
            bytes = null;
        } catch (Throwable throwable) {
            image.close();
            throw throwable;
        }
        // The image is closed on the normal path as well, so the reader's buffer slot is freed for
        // the next frame.
        image.close();
        // decodeByteArray also returns null for bytes it cannot decode, so the UI task must accept
        // a null bitmap.
        Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
        aiGhostDetectorActivity.runOnUiThread(new app.ui.MultiTask(bitmap, 21, aiGhostDetectorActivity));
    }
}
