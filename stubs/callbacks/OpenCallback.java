// Stand-in for the SQLite open helper's Callback.
package callbacks;

public interface OpenCallback {
}
