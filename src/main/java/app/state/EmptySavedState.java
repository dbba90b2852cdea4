package app.state;

/**
 * The state of a parent with nothing to save.
 */
public final class EmptySavedState extends SavedStateBase {
}
