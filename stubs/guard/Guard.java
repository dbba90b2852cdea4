// Stand-in for datatransport's SynchronizationGuard (type only).
package guard;

/**
 * Declares no methods, unlike SynchronizationGuard, which has runCriticalSection.
 */
public interface Guard {
}
