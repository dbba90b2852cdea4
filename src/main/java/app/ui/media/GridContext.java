package app.ui.media;

/**
 * The screen hosting the category grid; a tap on a grid image opens that category from it.
 */
public interface GridContext {
}
