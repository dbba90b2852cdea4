/*
 * Holds one int that upload sends to a uniform location through glUniform1i.
 */
package app.ghost;

import android.opengl.GLES20;

public final class IntUniform implements Uniform {
    public int value;

    public final void upload(int location) {
        GLES20.glUniform1i(location, this.value);
    }
}
