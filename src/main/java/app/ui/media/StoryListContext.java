package app.ui.media;

/**
 * The screen hosting a story list; a tap on a row opens that story from it.
 */
public interface StoryListContext {
}
