/*
 * Holds one float that upload sends to the given uniform location through glUniform1f.
 */
package app.ghost;

import android.opengl.GLES20;

public final class Float1Uniform implements Uniform {
    public float value;

    public final void upload(int location) {
        GLES20.glUniform1f(location, this.value);
    }
}
