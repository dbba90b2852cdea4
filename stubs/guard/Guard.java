// Stand-in for datatransport's SynchronizationGuard: runs a critical section under the store's lock.
package guard;

import sync.CriticalSection;

public interface Guard {
    Object runCriticalSection(CriticalSection section);
}
