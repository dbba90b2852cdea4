// Stands in for a library's internal state-list entry.
package statelist;

public final class StateListEntry {
    public final StateListItem item;

    public StateListEntry(StateListItem item) {
        this.item = item;
    }
}
