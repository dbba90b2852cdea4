package touch;

import android.os.Handler;

/**
 * Whether the ghost voice button is held; the handler schedules the voice task.
 */
public final class PressState {
    public static volatile boolean pressed;
    public Handler handler;

    public PressState(int kind) {
    }
}
