/*
 * Robolectric tests that walk the scary-story screens as a user would. Under Robolectric a tap
 * only records the Intent it starts, so open builds each next activity from that Intent by hand:
 * category grid, then story list, then story view. The checks cover the story text, the header cut
 * to 15 characters plus "...", the share chooser and the back button.
 */
package com.selnedor.detector.prank.ghostradar.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.ScaryStroriesCatagoryActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.StoryListActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.StoryViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaryStoriesTest {

    // Taps the given row of the screen's list and returns the activity it starts.
    private static Intent tap(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Scrolling and then idling the main looper lays the row out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // click would then throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Removes and returns the next recorded started Intent, or null if the click started none.
        return shadowOf(screen).getNextStartedActivity();
    }

    // Category grid -> story list -> story view, as the user taps through.
    private static StoryViewActivity open(int category, int story) {
        // category and story are zero-based adapter positions in the grid and in the list.
        Activity grid = Robolectric.buildActivity(ScaryStroriesCatagoryActivity.class).setup().get();
        Intent toList = tap(grid, R.id.rv_story_grid, category);
        assertEquals(StoryListActivity.class.getName(), toList.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(StoryListActivity.class, toList).setup().get();
        Intent toStory = tap(list, R.id.rv_music_list, story);
        return Robolectric.buildActivity(StoryViewActivity.class, toStory).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void storiesOfTwoCategoriesWithCutHeaders() {
        StoryViewActivity temple = open(1, 2);
        assertEquals(temple.getString(R.string.old_small_temple), text(temple, R.id.tv_story));
        // "Old small temple" has 16 characters, so the header keeps the first 15 and appends
        // "...".
        assertEquals("Old small templ...", text(temple, R.id.header_text));

        StoryViewActivity footsteps = open(4, 1);
        assertEquals(footsteps.getString(R.string.loud_hurried_foresteps), text(footsteps, R.id.tv_story));
        assertEquals("Loud hurried fo...", text(footsteps, R.id.header_text));

        footsteps.findViewById(R.id.back).performClick();
        // Tapping the back view finishes the story screen.
        assertTrue(footsteps.isFinishing());
    }

    @Test
    public void shareSendsTheStoryNameAndText() {
        StoryViewActivity temple = open(1, 2);
        temple.findViewById(R.id.share_story).performClick();
        // The share tap starts a chooser whose EXTRA_INTENT holds the actual ACTION_SEND intent.
        Intent chooser = shadowOf(temple).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The subject carries the whole name, not the shortened header.
        assertEquals("Old small temple", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body begins with the name and ends with the full story text.
        assertTrue(text.startsWith("Old small temple") && text.endsWith(temple.getString(R.string.old_small_temple)));
    }

    @Test
    public void nameOfFifteenCharactersShowsWhole() {
        StoryViewActivity story = open(0, 1);
        // "Late till night" has exactly 15 characters, so no "..." is added.
        assertEquals("Late till night", text(story, R.id.header_text));
        assertEquals(story.getString(R.string.late_till_night), text(story, R.id.tv_story));
    }

    @Test
    public void storyListRowsShowNameAndAuthor() {
        // Opens the list directly with the "pos" extra, skipping the grid; category 3 has three
        // stories, and position 2 is its last row.
        Intent toList = new Intent().putExtra("pos", 3);
        Activity list = Robolectric.buildActivity(StoryListActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_music_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        TextView name = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.story_name);
        TextView author = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.story_author);
        assertEquals("The rope that never was", name.getText().toString());
        assertEquals("Author", author.getText().toString());
    }
}
