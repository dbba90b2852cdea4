// Stands in for WorkManager's internal ConstraintListener.
package constraints;

public interface StateListener {
    void onStateChanged(Object state);
}
