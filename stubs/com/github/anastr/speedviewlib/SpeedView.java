// Stands in for speedviewlib's SpeedView gauge: keeps its max and current speed and draws an arc and a needle.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float maxSpeed = 100;
    private float speed;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        speedTo(speed);
    }

    /**
     * Jumps straight to the clamped value; the library instead moves the needle toward it over
     * time.
     */
    public void speedTo(float speed) {
        this.speed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 12;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        arc.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(0xFF607D8B);
        canvas.drawArc(arc, 135, 270, false, paint);
        double angle = Math.toRadians(135 + 270 * speed / maxSpeed);
        paint.setColor(0xFFD32F2F);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), paint);
    }
}
