// Stand-in for datatransport's Scheduler.
package app.sync;

public interface Scheduler {
}
