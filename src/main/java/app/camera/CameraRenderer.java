/*
 * Draws the live camera preview through an OpenGL ES program that also samples a second "ghost"
 * bitmap texture. onSurfaceCreated builds both textures, the SurfaceTexture and the shader
 * program. setCamera and onSurfaceCreated each call startPreview, so the preview starts once both
 * a camera and the SurfaceTexture exist, whichever arrives last. Camera frames set frameAvailable
 * on another thread, and onDrawFrame, under the same lock, latches the newest frame. It then
 * uploads the ghost uniforms and any waiting ghost bitmap, and draws a full quad. Ghost bitmaps
 * are requested on the shared executor and picked up through pendingBitmap.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.selnedor.detector.prank.ghostradar.app.R;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.ui.CodedTask;

import app.ghost.GhostUniform;

import policy.AdPolicy;

public final class CameraRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
   /**
    * Static, so one background thread serves every renderer instance and queued loads run one at a
    * time.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor();
   public Camera camera;
   public Context context;
   public Bitmap ghostBitmap;
   public FloatBuffer texCoords;
   public FloatBuffer vertexCoords;
   public int program;
   /**
    * Guarded by this object's monitor: onFrameAvailable sets it and onDrawFrame clears it.
    */
   public boolean frameAvailable;
   public boolean needsGhostUpdate;
   public volatile boolean loadingGhost;
   public volatile Bitmap pendingBitmap;
   public SurfaceTexture surfaceTexture;
   public int[] textures;

   /**
    * Needs both a camera and the SurfaceTexture and does nothing if either is missing; camera
    * exceptions are swallowed, so a failed start just leaves the preview off.
    */
   public final synchronized void startPreview() {
      if (camera != null && surfaceTexture != null) {
         try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
         } catch (Exception ignored) {
         }
      }
   }

   public final void requestGhostBitmap() {
      // Returns early while a bitmap waits to be uploaded or a load is flagged, so at most one
      // request is outstanding.
      if (pendingBitmap != null || loadingGhost) {
         return;
      }

      // Set before submitting so a second call in the meantime is rejected.
      loadingGhost = true;
      // The task gets the application context rather than the context held by this renderer.
      Context appContext = context.getApplicationContext();

      executor.execute(new CodedTask(this, 24, appContext));
   }

   public final synchronized void setCamera(Camera camera) {
      this.camera = camera;
      startPreview();
   }

   @Override
   public final void onDrawFrame(GL10 gl) {
      // 16384 is GL_COLOR_BUFFER_BIT.
      GLES20.glClear(16384);
      synchronized(this) {
         if (frameAvailable) {
            // updateTexImage latches the newest camera frame into textures[0] and must run on the
            // GL thread; the flag limits it to once per delivered frame.
            surfaceTexture.updateTexImage();
            frameAvailable = false;
         }
      }

      GhostUniform[] uniforms;
      int i;
      GhostUniform un;
      GLES20.glUseProgram(program);

      int aPosition = GLES20.glGetAttribLocation(program, "vPosition");
      int aTexCoord = GLES20.glGetAttribLocation(program, "vTexCoord");
      int uTexture = GLES20.glGetUniformLocation(program, "sTexture");

      int programId = program;
      uniforms = GhostUniform.values();
      i = uniforms.length;
      // Locations are looked up again on every frame because onSurfaceCreated builds a new
      // program; -1 marks a uniform the linked shader lacks.
      for (int i2 = 0; i2 < i; i2++) {
         un = uniforms[i2];
         un.uniformLocation = GLES20.glGetUniformLocation(programId, un.shaderName);
      }



      GhostUniform[] allUniforms = GhostUniform.values();

      for (GhostUniform un1 : allUniforms) {
         i = un1.uniformLocation;
         // Skips uniforms absent from the shader, so no value is uploaded to location -1.
         if (i != -1) {
            un1.binding.upload(i);
         }
      }

      int ghostTexHandle = GLES20.glGetUniformLocation(program, "ghostTexture");

      // 33985 is GL_TEXTURE1, the unit the ghostTexture sampler reads.
      GLES20.glActiveTexture(33985);
      GLES20.glBindTexture(3553, textures[1]);
      GLES20.glUniform1i(ghostTexHandle, 1);


      // onSurfaceCreated sets this, so the first frame after creation either uploads a bitmap that
      // is already waiting or starts a load.
      if (needsGhostUpdate) {
         Bitmap newBitmap = pendingBitmap;
         if (newBitmap != null) {
            pendingBitmap = null;

            Bitmap oldBitmap = ghostBitmap;
            ghostBitmap = newBitmap;

            ghostTexHandle = GLES20.glGetUniformLocation(program, "ghostTexture");
            GLES20.glBindTexture(3553, textures[1]);
            // Uploads the new bitmap into textures[1] while it is bound to unit 1; the old bitmap
            // is recycled only afterward, and only when it is a distinct object that is not yet
            // recycled.
            android.opengl.GLUtils.texImage2D(3553, 0, ghostBitmap, 0);
            GLES20.glUniform1i(ghostTexHandle, 1);

            if (oldBitmap != null && oldBitmap != newBitmap && !oldBitmap.isRecycled()) {
               oldBitmap.recycle();
            }

            // Asks for the next bitmap right after consuming one.
            requestGhostBitmap();
         } else {
            requestGhostBitmap();
         }
         needsGhostUpdate = false;
      }

      // 33984 is GL_TEXTURE0, the unit that sTexture is pointed at below.
      GLES20.glActiveTexture(33984);


      // 36197 is GL_TEXTURE_EXTERNAL_OES, the target a SurfaceTexture fills.
      GLES20.glBindTexture(36197, textures[0]);
      GLES20.glUniform1i(uTexture, 0);
      // Each vertex has two floats (5126 is GL_FLOAT), so the stride is 2 × 4 = 8 bytes.
      GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, vertexCoords);
      GLES20.glVertexAttribPointer(aTexCoord, 2, 5126, false, 8, texCoords);
      GLES20.glEnableVertexAttribArray(aPosition);
      GLES20.glEnableVertexAttribArray(aTexCoord);

      // 5 is GL_TRIANGLE_STRIP, so four vertices make two triangles that cover the quad.
      GLES20.glDrawArrays(5, 0, 4);

      GLES20.glFlush();
   }

   @Override
   public final synchronized void onFrameAvailable(SurfaceTexture st) {
      this.frameAvailable = true;
   }

   @Override
   public final void onSurfaceChanged(GL10 gl, int width, int height) {
      // Without a camera, only the viewport is updated.
      if (camera == null) {
         GLES20.glViewport(0, 0, width, height);
         return;
      }

      try {
         GLES20.glViewport(0, 0, width, height);

         Camera.Parameters parameters = camera.getParameters();
         List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

         // Assumes the list runs from large to small. With sizes 1920x1080, 1280x720, 640x480 and
         // a 1280x720 surface, the loop stops at index 2 and steps back to 1280x720. If the first
         // size is already too small, index 0 is used; if every size covers the surface, the last
         // one is used.
         if (sizes.size() > 0) {
            int sizeIndex;
            // Walk past the leading sizes that still cover the surface, then step back to the last of them
            for (sizeIndex = 0;
                 sizeIndex < sizes.size() && sizes.get(sizeIndex).width >= width && sizes.get(sizeIndex).height >= height;
                 ++sizeIndex) {
            }

            if (sizeIndex > 0) {
               sizeIndex += -1;
            }

            parameters.setPreviewSize(sizes.get(sizeIndex).width, sizes.get(sizeIndex).height);
         }

         // Applied even when the size list was empty.
         camera.setParameters(parameters);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Separate try, so the preview is restarted even if setting the parameters failed.
      try {
         camera.startPreview();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
      // textures[0] is an external OES texture for camera frames and textures[1] a 2D texture for
      // the ghost bitmap. Both clamp to edge (33071) and use nearest filtering (9728) for
      // minification and magnification.
      this.textures = new int[2];
      GLES20.glGenTextures(2, this.textures, 0);
      GLES20.glBindTexture(36197, this.textures[0]);
      GLES20.glTexParameteri(36197, 10242, 33071);
      GLES20.glTexParameteri(36197, 10243, 33071);
      GLES20.glTexParameteri(36197, 10241, 9728);
      GLES20.glTexParameteri(36197, 10240, 9728);

      GLES20.glBindTexture(3553, this.textures[1]);
      GLES20.glTexParameteri(3553, 10242, 33071);
      GLES20.glTexParameteri(3553, 10243, 33071);
      GLES20.glTexParameteri(3553, 10241, 9728);
      GLES20.glTexParameteri(3553, 10240, 9728);


      // Camera frames are delivered into textures[0], and this renderer is the frame listener.
      this.surfaceTexture = new SurfaceTexture(this.textures[0]);
      this.surfaceTexture.setOnFrameAvailableListener(this);
      // Starts the preview now if setCamera ran before the surface existed.
      this.startPreview();
      // Opaque green clear color.
      GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);

      Context c = context;
      String vertexShader = AdPolicy.readRawResource(c, R.raw.shader_vertex);
      String fragmentShader = AdPolicy.readRawResource(c, R.raw.shader_fragment);

      int vertexShaderID = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
      // A shader that fails to compile throws and aborts surface creation, while a link failure
      // below only logs and leaves program at 0.
      if (vertexShaderID == 0) {
         throw new RuntimeException("vertex shader not loaded");
      }

      int fragShader = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
      if (fragShader == 0) {
         throw new RuntimeException("fragment shader not loaded");
      }

      int program = GLES20.glCreateProgram();
      if (program != 0) {
         GLES20.glAttachShader(program, vertexShaderID);
         ShaderUtils.checkGlError();
         GLES20.glAttachShader(program, fragShader);
         ShaderUtils.checkGlError();
         GLES20.glLinkProgram(program);
         int[] linkStatus = new int[1];
         GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
         if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e("", "Could not link program: ");
            Log.e("", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
         }
      }



      this.program = program;
      // Makes the next onDrawFrame upload or request a ghost bitmap for the new GL context.
      this.needsGhostUpdate = true;
   }

}
