/*
 * A process-wide static flag, false until some code sets it.
 */
package overlay;

/**
 * Whether an overlay covers the ghost finder; while it does, the ghost loop pauses.
 */
public final class OverlayScreen {
    public static boolean isShowing;
}
