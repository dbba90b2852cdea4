/*
 * Keeps the list passed in, not a copy, so later changes to it show here.
 */
package model;

import java.util.List;

/**
 * The stories of one category, in list order.
 */
public final class StoryCategory {
    public final List<StoryItem> items;

    public StoryCategory(List<StoryItem> items) {
        this.items = items;
    }
}
