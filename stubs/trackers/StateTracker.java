// Stands in for WorkManager's internal ConstraintTracker: its current state.
package trackers;

public final class StateTracker {
    public volatile Object currentState;
}
