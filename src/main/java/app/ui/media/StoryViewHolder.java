/*
 * Story row with a name and an author line. A click builds an intent for StoryViewActivity that
 * carries the story text and its name. When AdPolicy allows it and an interstitial is loaded, the
 * ad is shown and the intent goes to the ad's callback. Otherwise the activity starts right away.
 */
package app.ui.media;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.StoryListActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.StoryViewActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdManager;

import app.listeners.AdCallback;

import model.StoryItem;

import policy.AdPolicy;

public final class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ContentAdapter adapter;
    public final TextView nameView;
    public final TextView authorView;

    public StoryViewHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.adapter = contentAdapter;
        this.nameView = (TextView) view.findViewById(R.id.story_name);
        this.authorView = (TextView) view.findViewById(R.id.story_author);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentAdapter contentAdapter = this.adapter;
        // Assumes the adapter was built in mode 0 with a StoryListActivity as host; both casts
        // below depend on that.
        StoryListContext storyListContext = (StoryListContext) contentAdapter.host;
        // Uses the holder's current adapter position, so a click reads the item now bound to this
        // row.
        StoryItem storyItem = (StoryItem) contentAdapter.items.get(getAdapterPosition());
        StoryListActivity storyListActivity = (StoryListActivity) storyListContext;
        storyListActivity.getClass();
        Intent intent = new Intent(storyListActivity, StoryViewActivity.class);
        intent.putExtra("story", storyItem.story);
        intent.putExtra("storyName", storyItem.name);
        if (AdPolicy.shouldShowAd(storyListActivity)) {
            InterstitialAd interstitialAd = AdManager.interstitialAd;
            if (interstitialAd != null) {
                // AdCallback gets the intent, so the story screen opens from the ad's callback,
                // not from this method.
                interstitialAd.setFullScreenContentCallback(new AdCallback(storyListActivity, 1, intent));
                AdManager.interstitialAd.show(storyListActivity);
                // Returning here keeps the story activity from starting a second time.
                return;
            }
        }
        // Reached when no ad is due or none is loaded.
        storyListActivity.startActivity(intent);
    }
}
