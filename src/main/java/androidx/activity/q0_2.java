package androidx.activity;

/**
 * Adds no members beyond those of LifecycleOwner.
 */
public interface q0_2 extends androidx.lifecycle.LifecycleOwner {
}
