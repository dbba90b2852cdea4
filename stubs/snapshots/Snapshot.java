// Stand-in for a library snapshot value.
package snapshots;

public final class Snapshot {
}
