/*
 * Immutable pair of an int kind and an optional target object, both fixed at construction.
 */
package app.scheduling;

/**
 * A merged "kind" object; Defaults keeps kind 21, which has no target, as its shared ticker.
 */
public final class AdFrequency {
    public final int kind;
    public final Object target;

    public AdFrequency(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
