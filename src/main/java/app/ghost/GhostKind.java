/*
 * Six fixed constants; their order of declaration sets their ordinals, 0 to 5.
 */
package app.ghost;

/**
 * The kinds of ghost that can be caught; a caught ghost is named after one.
 */
public enum GhostKind {
    Poltergeist, Phantom, Wraith, Banshee, Specter, Shade
}
