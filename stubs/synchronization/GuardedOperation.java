// Stand-in for datatransport's SynchronizationGuard.CriticalSection under the name reporting uses.
package synchronization;

import sync.CriticalSection;

public interface GuardedOperation extends CriticalSection {
}
