package androidx.activity;

/**
 * Adds no members beyond those of androidx.lifecycle.t_2.
 */
public interface q0_2 extends androidx.lifecycle.t_2 {
}
