/*
 * Holds an x, y pair that upload sends to a uniform location through glUniform2f.
 */
package app.ghost;

import android.opengl.GLES20;

public final class Vec2Uniform implements Uniform {
    public float x;
    public float y;

    public final void upload(int location) {
        GLES20.glUniform2f(location, this.x, this.y);
    }
}
