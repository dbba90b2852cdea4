/*
 * Turns one control tap into the matching action on the ghost detector screen, chosen by the
 * integer code given at construction. Camera actions work through state the activity holds: its
 * open device, capture session, image reader, handler and preferred lens facing. Switching lenses
 * closes the current camera and then queues a runnable that reopens it. Picking from the gallery
 * also closes the camera before the picker opens. Mode switching and scanning go through the
 * activity's interstitial step, which is handed a callback to run afterwards.
 */
package app.listeners

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.view.Surface
import android.view.View
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.selnedor.detector.prank.ghostradar.app.R
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity

/**
 * The action code picks the branch. Any code outside 0–6 falls to the final branch, which saves
 * the captured image.
 */
class AiControlClickListener(private val action: Int, private val activity: AiGhostDetectorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            PICK_GALLERY_IMAGE -> {
                activity.closeCamera()
                val request = PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    .build()
                activity.pickImageLauncher.launch(request)
            }
            SWITCH_CAMERA -> {
                // Any facing other than back, including front or an external lens, moves to back.
                val nextLensFacing = if (activity.preferredLensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    CameraCharacteristics.LENS_FACING_FRONT
                } else {
                    CameraCharacteristics.LENS_FACING_BACK
                }
                val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // If no camera faces the requested way, the preference stays as it was and only a
                // message is shown.
                if (AiGhostDetectorActivity.findCameraId(cameraManager, nextLensFacing) == null) {
                    Toast.makeText(activity, R.string.ai_no_camera_message, Toast.LENGTH_SHORT).show()
                } else {
                    activity.preferredLensFacing = nextLensFacing
                    Toast.makeText(activity, R.string.ai_switch_camera_message, Toast.LENGTH_SHORT).show()
                    activity.closeCamera()
                    // Posting onto the camera layout makes the reopen run later on the UI thread,
                    // after this click has returned and closeCamera has finished.
                    activity.cameraLayout.post(AiGhostActionRunnable(OPEN_CAMERA, activity))
                }
            }
            CAPTURE -> {
                val device = activity.cameraDevice
                val session = activity.cameraSession
                val reader = activity.imageReader
                // A missing device, session or reader means the camera is not open. That case is
                // answered by asking for the camera permission again instead of capturing.
                if (device == null || session == null || reader == null) {
                    activity.requestCameraPermission()
                } else {
                    try {
                        // JPEG orientation from the sensor orientation and the current display rotation
                        val rotationDegrees = when (activity.windowManager.defaultDisplay.rotation) {
                            Surface.ROTATION_90 -> 90
                            Surface.ROTATION_180 -> 180
                            Surface.ROTATION_270 -> 270
                            else -> 0
                        }
                        // Front lenses add the display rotation and back lenses subtract it, and
                        // the result is kept within 0–359. Example: with a sensor at 270 and the
                        // display at 90, front gives (270+90)%360=0 and back gives
                        // (270-90+360)%360=180.
                        val jpegOrientation = if (activity.preferredLensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            (activity.sensorOrientation + rotationDegrees) % 360
                        } else {
                            (activity.sensorOrientation - rotationDegrees + 360) % 360
                        }
                        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                            // The still frame is sent to the activity's image reader surface
                            // rather than to the preview.
                            addTarget(reader.surface)
                            set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                            set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                            set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation)
                        }
                        // No capture callback is given, so the picture arrives only through the
                        // image reader.
                        session.capture(request.build(), null, activity.cameraHandler)
                    } catch (_: Exception) {
                        Toast.makeText(activity, R.string.ai_capture_failed_message, Toast.LENGTH_SHORT).show()
                        activity.requestCameraPermission()
                    }
                }
            }
            SWITCH_MODE -> activity.showInterstitialThen(ContextFunction0(activity, GHOST_INTERSTITIAL_SWITCH_MODE) as () -> Unit)
            SCAN -> activity.showInterstitialThen(ContextFunction0(activity, GHOST_INTERSTITIAL_SCAN_GHOST) as () -> Unit)
            CLOSE_GHOST_CHAT -> activity.closeGhostChat()
            SEND_GHOST_TEXT -> activity.sendGhostQuestion()
            else -> activity.saveCapturedImage()
        }
    }

    companion object {
        const val CAPTURE = 0
        const val PICK_GALLERY_IMAGE = 1
        const val SWITCH_CAMERA = 2
        const val SWITCH_MODE = 3
        const val SCAN = 4
        const val CLOSE_GHOST_CHAT = 5
        const val SEND_GHOST_TEXT = 6

        // Action codes of the runnables started from here
        private const val OPEN_CAMERA = 2
        private const val GHOST_INTERSTITIAL_SWITCH_MODE = 0
        private const val GHOST_INTERSTITIAL_SCAN_GHOST = 1
    }
}
