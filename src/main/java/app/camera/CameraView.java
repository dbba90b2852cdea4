/*
 * Shows the camera preview in a GLSurfaceView and drives the device torch. When the surface is
 * created, it opens camera 0 on a separate thread through CameraTask and wires up the torch button
 * found in the root view. When the view is detached, it queues a task on the GL thread to drop the
 * camera from the renderer, then stops and releases its own camera. The opening and detached flags
 * keep a late surface callback from starting a second open or reopening after detach.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.ImageButton;

import com.selnedor.detector.prank.ghostradar.app.R;

import app.listeners.ItemClickListener;

public final class CameraView extends GLSurfaceView {
    public static CameraView instance = null;
    public boolean hasFlash;
    public ImageButton torchButton;
    public Camera.Parameters parameters;
    public Camera camera;
    public volatile boolean detached;
    public volatile boolean opening;
    public Context cameraContext;
    public int torchToggleCount;
    public CameraRenderer renderer;

    /**
     * Returns null instead of throwing when camera 0 cannot be opened.
     */
    public static Camera getCameraInstance() {
        try {
            return Camera.open(0);
        } catch (Exception e) {
            return null;
        }
    }


    // Odd presses switch the torch on, even presses switch it off
    public final void toggleTorch() {
       try {
            // torchToggleCount alternates 1, 0, 1: a press that raises it to 1 takes this branch,
            // and the next press takes the else branch and resets it to 0.
            if (++torchToggleCount == 1) {
                    if (!hasFlash) return;
                    try {
                        parameters = camera.getParameters();
                            Log.d("flash ", "x="+parameters.getSupportedFlashModes().size());

                        for (String  i : parameters.getSupportedFlashModes()) {
                                Log.d("", i);
                            }

                            if (parameters.getFlashMode() != null && parameters.getFlashMode().equals("torch")) {
                                torchButton.setAlpha(.4f);
                                parameters.setFlashMode("on");
                                camera.setParameters(parameters);
                            }

                        torchButton.setAlpha(.99f);
                        parameters.setFlashMode("torch");
                        camera.setParameters(parameters);
                    } catch (Exception ignored) {
                    }

                    return;
            } else {
                torchToggleCount = 0;

                try {
                    // Reuses the parameters read on the previous press and only switches the light
                    // off when they record torch mode.
                    if (parameters.getFlashMode() != null && parameters.getFlashMode().equals("torch")) {
                        torchButton.setAlpha(.4f);
                        parameters.setFlashMode("off");
                        camera.setParameters(parameters);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
       } catch (Exception e) {
           e.printStackTrace();
       }
    }


    @Override
    public final void onDetachedFromWindow() {
        // Set first so that surfaceCreated no longer starts an open for this view.
        this.detached = true;
        Camera c = this.camera;
         camera = null;
         parameters = null;
        torchToggleCount = 0;
        if (this.renderer != null) {
            // queueEvent runs CameraTask 1 on the GL thread, where it calls
            // renderer.setCamera(null).
            this.queueEvent(new CameraTask(this, 1));
        }

        if (c != null) {

           // Stop and release are caught separately, so release is still attempted when stopping
           // fails.
           try {
                 c.stopPreview();
               } catch (Exception ignored) {
            }

            try {
                  c.release();
               } catch (Exception ignored) {
            }
        }

        super.onDetachedFromWindow();
    }

    /**
     * cameraContext is not set here; it must be assigned before surfaceCreated, which dereferences
     * it.
     */
    public CameraView(Context context) {
        super(context);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (this.cameraContext.getPackageManager().hasSystemFeature("android.hardware.camera") && !this.opening && !this.detached && this.camera == null) {
            // Set before the thread starts, so a repeated surfaceCreated does not open the camera
            // twice.
            this.opening = true;
            (new Thread(new CameraTask(this, 0), "GhostFinderCameraOpen")).start();
        }

        if (this.cameraContext.getPackageManager().hasSystemFeature("android.hardware.camera")) {
            try {
                hasFlash = cameraContext.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
                torchButton = getRootView().findViewById(R.id.torch);
                // The button starts dimmed at 0.4 alpha.
                torchButton.setAlpha(.4f);
                torchButton.setOnClickListener(new ItemClickListener( this, 8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
