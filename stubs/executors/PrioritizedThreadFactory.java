// Stands in for Firebase's internal CustomThreadFactory: the priority and thread policy its threads run with.
package executors;

import android.os.StrictMode;

public final class PrioritizedThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    /**
     * Makes no threads, unlike CustomThreadFactory, which implements ThreadFactory.
     */
    public PrioritizedThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
