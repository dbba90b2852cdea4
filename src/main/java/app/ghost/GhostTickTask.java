/*
 * Runnable with two behaviours chosen by kind. Kind 0, built from a GhostController, is the frame
 * loop: it reposts itself every 16 ms and turns the torch off while the app is inactive. When
 * active it decays the after-ghost fade, fills the shader uniform holders from the chance meter,
 * counts toward a ghost appearance while chance is at 95 or more, and runs every tick listener.
 * Kind 1 only stores its two times and, when run, passes a new y0_2 wrapping itself to a call
 * chain on its owner.
 */
package app.ghost;

import android.hardware.Camera;

import app.camera.CameraView;

import com.google.android.gms.internal.play_billing.y0_2;

import q5.g3_2;

public final class GhostTickTask implements Runnable {
    public final int kind;
    public final Object target;
    public long lastTime;
    public final long startTime;

    public void run() {
        switch (this.kind) {
            case 0:
                GhostController ghostController = (GhostController) this.target;
                // Reposting first keeps the loop going on every return path, at about 62 ticks a
                // second.
                ghostController.handler.postDelayed(this, 16);
                if (GhostController.isAppInactive()) {
                    // Turn the torch off while the detector is not in the foreground
                    boolean torchOn;
                    // A RuntimeException while reading the camera parameters counts as the torch
                    // being off.
                    try {
                        Camera.Parameters parameters = CameraView.instance.camera.getParameters();
                        torchOn = parameters.getFlashMode() != null && parameters.getFlashMode().equals("torch");
                    } catch (RuntimeException e) {
                        torchOn = false;
                    }
                    if (torchOn) {
                        // Toggles only when the torch is on, since toggling would otherwise switch
                        // it on.
                        CameraView.instance.toggleTorch();
                    }
                }
                if (!GhostController.isAppInactive()) {
                    // lastTime is updated only on active ticks, so the first tick after a pause
                    // sees a large gap and the fade drops straight to 0.
                    float currentTimeMillis = ((float) (System.currentTimeMillis() - this.lastTime)) / 1000.0f;
                    Float1Uniform float1Uniform = (Float1Uniform) GhostUniform.trashImageAfterGhost.binding;
                    float f = float1Uniform.value;
                    if (f >= 0.0f) {
                        // Falls by 0.25 per second, so from 1 it reaches 0 after four seconds; the
                        // next check clamps it at 0.
                        float1Uniform.value = f - (0.25f * currentTimeMillis);
                    }
                    if (float1Uniform.value < 0.0f) {
                        float1Uniform.value = 0.0f;
                    }
                    this.lastTime = System.currentTimeMillis();
                    double d = (double) ghostController.ghost.chance;
                    ((Float1Uniform) GhostUniform.ghostChance.binding).value = (float) d;
                    ((Float1Uniform) GhostUniform.time.binding).value = ((float) (System.currentTimeMillis() - this.startTime)) / 1000.0f;
                    Vec2Uniform vec2Uniform = (Vec2Uniform) GhostUniform.ghostPosition.binding;
                    GhostChanceMeter ghostChanceMeter = ghostController.ghost;
                    if (ghostChanceMeter.hasNoSensors) {
                        vec2Uniform.x = 0.5f;
                        vec2Uniform.y = 0.5f;
                    } else {
                        // A pitch of 0 gives x 0.5 and a pitch of 30 gives 0.
                        vec2Uniform.x = 0.5f - (ghostChanceMeter.pitch / 60.0f);
                        double direction;
                        if (ghostChanceMeter.hasNoSensors) {
                            direction = 0.0d;
                        } else {
                            direction = ((double) (ghostChanceMeter.heading + 180.0f) + ghostChanceMeter.angle) % 360.0d;
                        }
                        // Uses the same direction as the chance meter: 180 gives y 0.5, and 240
                        // gives 0.5 - (-1) = 1.5.
                        vec2Uniform.y = 0.5f - ((180.0f - ((float) direction)) / 60.0f);
                    }
                    ghostChanceMeter = ghostController.ghost;
                    Uniform uniform = GhostUniform.ghostAngle.binding;
                    if (ghostChanceMeter.hasNoSensors) {
                        ((Float1Uniform) uniform).value = 0.0f;
                    } else {
                        ((Float1Uniform) uniform).value = (((float) ghostChanceMeter.angle) / 180.0f) * (float) Math.PI;
                    }
                    ((IntUniform) GhostUniform.showMainGhost.binding).value = System.currentTimeMillis() % 2000 > 700 ? 0 : 1;
                    if (d >= 95.0d) {
                        // Stamps the start when lastScareTime is -1. Only startGhostAppearance
                        // sets it back to -1, so a drop below 95 does not restart the count.
                        if (ghostController.lastScareTime == -1) {
                            ghostController.lastScareTime = System.currentTimeMillis();
                        }
                        if (System.currentTimeMillis() - ghostController.lastScareTime > 1500) {
                            // Fires on a tick at 95 or more once more than 1500 ms have passed
                            // since the stamp.
                            ghostController.startGhostAppearance();
                        }
                    }
                    for (Runnable run : ghostController.tickListeners) {
                        // Listeners run after the uniform holders are filled, once per active
                        // tick.
                        run.run();
                    }
                    return;
                }
                return;
            default:
                n2.c_2 owner = (n2.c_2) this.target;
                ((g3_2) owner.c).zzl().v(new y0_2(this, 1));
                return;
        }
    }

    /**
     * Builds kind 1; both times are stored as given.
     */
    public GhostTickTask(n2.c_2 owner, long lastTime, long startTime) {
        this.kind = 1;
        this.target = owner;
        this.lastTime = lastTime;
        this.startTime = startTime;
    }

    /**
     * Builds kind 0, with both the fade clock and the shader clock starting now.
     */
    public GhostTickTask(GhostController ghostController) {
        this.kind = 0;
        this.target = ghostController;
        this.lastTime = System.currentTimeMillis();
        this.startTime = System.currentTimeMillis();
    }
}
