/*
 * Holds the shared color and stop arrays, a path and the paints used to draw shadows. The
 * constructor only sets paint colors and the fill style, and nothing in this class draws.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
    /**
     * Static, so all instances share these arrays; the color arrays stay zero-filled until
     * something writes them, and each positions array has the same length as its matching colors
     * array.
     */
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowPositions = {0.0f, 0.500f, 1.0f};
    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = {0.0f, 0.0f, 0.500f, 1.0f};
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    /**
     * Black with its alpha replaced by 68 of 255; the two fields below use 20 and 0.
     */
    public int ambientAlpha = ColorUtils.setAlphaComponent(-16777216, 68);
    public int penumbraAlpha = ColorUtils.setAlphaComponent(-16777216, 20);
    public int umbraAlpha = ColorUtils.setAlphaComponent(-16777216, 0);
    public final Paint shadowPaint;
    public final Paint shadowPaintCopy;

    public ShadowRenderer() {
        this.ambientPaint.setColor(this.ambientAlpha);
        this.clearPaint.setColor(0);
        this.shadowPaint = new Paint(4);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        // Copies the shadow paint's settings as they are at this point, so later changes to
        // shadowPaint do not reach this copy.
        this.shadowPaintCopy = new Paint(this.shadowPaint);
    }
}
