/*
 * Compiles GLSL shader sources and checks for GL errors during program setup. compileShader
 * returns a shader handle, or 0 after logging when creation or compilation fails; checkGlError
 * throws on any pending error.
 */
package app.camera;

import android.opengl.GLES20;
import android.util.Log;

public abstract class ShaderUtils {
   public static void checkGlError() {
      int error = GLES20.glGetError();
      String msg;
      if (error != 0) {
         msg = "glAttachShader: glError " + error;

         Log.e("", msg);
         throw new RuntimeException("glAttachShader: glError " + error);
      }
   }

   public static int compileShader(int type, String shaderCode) {
      int shader = GLES20.glCreateShader(type);
      if (shader == 0) {
         return shader;
      } else {
         GLES20.glShaderSource(shader, shaderCode);
         GLES20.glCompileShader(shader);
         int[] status = new int[1];
         // 35713 is GL_COMPILE_STATUS; a status of 0 means compilation failed, so the shader is
         // deleted and 0 is returned.
         GLES20.glGetShaderiv(shader, 35713, status, 0);
         if (status[0] == 0) {
            Log.e("", "Could not compile shader " + type + ":");
            Log.e("", GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
         }

         return shader;
      }
   }

}
