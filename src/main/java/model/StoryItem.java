/*
 * Both strings are stored exactly as passed and never change afterwards.
 */
package model;

/**
 * One story: its title and its text.
 */
public final class StoryItem {
    public final String name;
    public final String story;

    public StoryItem(String name, String story) {
        this.name = name;
        this.story = story;
    }
}
