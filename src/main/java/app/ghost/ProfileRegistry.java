/*
 * The shared list of caught ghost profiles; GhostController appends to it.
 */
package app.ghost;

import java.util.LinkedList;

public final class ProfileRegistry {
    public static final LinkedList profiles = new LinkedList();
}
