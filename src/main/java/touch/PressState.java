/*
 * pressed is static and volatile: one flag for all instances, with writes seen across threads;
 * handler stays null until assigned.
 */
package touch;

import android.os.Handler;

/**
 * Whether the ghost voice button is held; the handler schedules the voice task.
 */
public final class PressState {
    public static volatile boolean pressed;
    /** The newest collection screen's state; an older screen's voice task stops reposting. */
    public static PressState current;
    public Handler handler;

    public PressState(int kind) {
        current = this;
    }
}
