// Stand-in for a library rule that scales with zoom.
package scaling;

import snapshots.Snapshot;

public interface ScaleRule {
    boolean isEnabledAt(float zoom);

    boolean isVisibleAt(float zoom);

    Snapshot createSnapshot();

    float getScale();

    float getOffset();
}
