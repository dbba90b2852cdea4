package app.camera;

import android.hardware.Camera;

import app.ui.CodedTask;

 /**
  * Runs camera work for CameraView, with taskId choosing the job.
  */
 public final class CameraTask implements Runnable {
    public final int taskId;
    public final CameraView view;

    public CameraTask(CameraView view, int taskId) {
       this.taskId = taskId;
       this.view = view;
    }

    // Task 0 opens the camera off the UI thread; any other task detaches the camera from the renderer
    @Override
    public final void run() {
       int switchId = taskId;
       CameraView v = view;
       switch (switchId) {
           case 0: {
              // Null when the camera cannot be opened; the posted task receives that null.
              Camera camera = CameraView.getCameraInstance();
              v.post(new CodedTask(this, 25, camera));
              break;
           }
           default: {
              v.renderer.setCamera(null);
              break;
           }
       }
    }
 }
