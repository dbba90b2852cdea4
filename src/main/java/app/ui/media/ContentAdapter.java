/*
 * Serves two kinds of list, chosen by the constructor. Mode 0 shows the caller's StoryItem list as
 * StoryViewHolder rows. Mode 1 shows five fixed drawable IDs as ImageViewHolder grid cells. Each
 * callback switches on mode, so the holder that onCreateViewHolder returns always matches the cast
 * in onBindViewHolder.
 */
package app.ui.media;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnedor.detector.prank.ghostradar.app.R;

import model.StoryItem;

import java.util.Arrays;
import java.util.List;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects story rows and 1 the image grid; it is set once and never changes.
     */
    public final int mode;
    public final List items;
    /**
     * StoryViewHolder casts this back to StoryListContext; in mode 1 it holds the GridContext.
     */
    public final Object host;

    public ContentAdapter(List list, StoryListContext storyListContext) {
        super();
        this.mode = 0;
        this.items = list;
        this.host = storyListContext;
    }

    public ContentAdapter(GridContext gridContext) {
        super();
        this.mode = 1;
        // A fixed-size list of five resource IDs, so in this mode getItemCount returns 5.
        this.items = Arrays.asList(new Integer[]{R.drawable.late_at_night, R.drawable.late_at_night_2,
                R.drawable.late_at_night_3, R.drawable.late_at_night_4, R.drawable.late_at_night_5});
        this.host = gridContext;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Both branches return the size of items.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.mode) {
            case 0:
                // This cast is valid because mode 0 always creates StoryViewHolder rows.
                StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
                StoryItem storyItem = (StoryItem) this.items.get(i);
                storyViewHolder.getClass();
                storyViewHolder.nameView.setText(storyItem.name);
                // The author line always shows the fixed text "Author", whatever the item holds.
                storyViewHolder.authorView.setText("Author");
                return;
            default:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // The item is a boxed drawable resource ID and is unboxed here.
                imageViewHolder.imageView.setImageResource(((Integer) this.items.get(i)).intValue());
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                // attachToRoot is false because RecyclerView adds the row itself.
                return new StoryViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_stories, viewGroup, false));
            default:
                return new ImageViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.story_grid_item, viewGroup, false));
        }
    }
}
