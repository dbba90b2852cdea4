// Stands in for Play services tasks' internal result sink (TaskCompletionSource's setters).
package support;

public interface PendingResult {
    void setResult(Object result);

    void setError(Exception error);
}
