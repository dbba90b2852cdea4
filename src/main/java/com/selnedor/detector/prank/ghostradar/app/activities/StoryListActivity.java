/*
 * Lists the stories of one category, chosen by the "pos" intent extra, in a vertical RecyclerView.
 * Its ContentAdapter receives the items and this activity as its StoryListContext. The five
 * categories are rebuilt on each creation, each story pairing a title with a string resource. The
 * activity also constructs an interstitial loader and loads AdManager ads when allowed. Unless the
 * user is ad-free, it shows the shared MainActivity.nativeAd as a banner.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.media.ContentAdapter;
import app.ui.media.StoryListContext;

import ads.AdManager;
import ads.InterstitialAdLoader;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Arrays;
import java.util.List;

import model.StoryCategory;
import model.StoryItem;

import policy.AdPolicy;

public class StoryListActivity extends AppCompatActivity implements StoryListContext {

    public RecyclerView recyclerView;
    public AdManager adManager = null;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_list);

        // Only list order ties a category to its "pos" index. The categories hold 4, 4, 4, 3 and 4
        // stories.
        List<StoryCategory> storyCategories = Arrays.asList(
                new StoryCategory(Arrays.asList(
                        new StoryItem("Crossed paths", getString(R.string.crossed_paths)),
                        new StoryItem("Late till night", getString(R.string.late_till_night)),
                        new StoryItem("Scaring dark path", getString(R.string.scaring_dark_path)),
                        new StoryItem("The doorbell rang.", getString(R.string.f0the_doorbell_rang))
                )),

                new StoryCategory(Arrays.asList(
                        new StoryItem("HORROR CITY", getString(R.string.haunted_place)),
                        new StoryItem("I remember watching a video", getString(R.string.i_remember_watching_a_video)),
                        new StoryItem("Old small temple", getString(R.string.old_small_temple)),
                        new StoryItem("The witch", getString(R.string.the_witch))
                )),

                new StoryCategory(Arrays.asList(
                        new StoryItem("A girl you never met", getString(R.string.a_girl_you_never_met)),
                        new StoryItem("Ghosts do exist", getString(R.string.ghosts_do_exist)),
                        new StoryItem("SHORT HORROR STORY", getString(R.string.i_left_the_house)),
                        new StoryItem("It Lives In The Dark", getString(R.string.it_Lives_In_The_Dark))
                )),

                new StoryCategory(Arrays.asList(
                        new StoryItem("The Stalker", getString(R.string.haunted_house)),
                        new StoryItem("Tap Tap Tap", getString(R.string.tap_tap_tap)),
                        new StoryItem("The rope that never was", getString(R.string.the_rope_that_never_was))
                )),
                new StoryCategory(Arrays.asList(
                        new StoryItem("Dream I never forget", getString(R.string.dream_i_never_forgot)),
                        new StoryItem("Loud hurried footsteps", getString(R.string.loud_hurried_foresteps)),
                        new StoryItem("The Seesaw", getString(R.string.the_seesaw)),
                        new StoryItem("The Vicious Trickster", getString(R.string.the_vicious_trickster))
                ))
        );

        // The caller must pass "pos" from 0 to 4; the default of -1, used when the extra is
        // absent, is not a valid index for get. For example, pos 3 selects the three-story list
        // that starts with "The Stalker".
        int position = getIntent().getIntExtra("pos", -1);
        List<StoryItem> storyList = storyCategories.get(position).items;

        recyclerView = findViewById(R.id.rv_music_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives only the chosen category's items, together with this activity.
        ContentAdapter contentAdapter = new ContentAdapter(storyList, this);
        recyclerView.setAdapter(contentAdapter);


        // The loader is built with index 1, this activity and an ad unit id, and it is not kept in
        // any field.
        new InterstitialAdLoader(1, this, "YOUR_MAX_AD_UNIT_ID");
        adManager = new AdManager();
        if (AdPolicy.canShowAds(this)) {
            adManager.loadAd(this);
        }
        // The banner needs the user not to be ad-free and MainActivity to have loaded a native ad.
        // Otherwise the container stays empty.
        if (!AdPolicy.isAdFree(this) && MainActivity.nativeAd != null) {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.chotu_banner, null);
            AdManager.populateNativeAdView(MainActivity.nativeAd, adView);
            FrameLayout container = findViewById(R.id.container);
            container.addView(adView);
        }
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
    }

    public void onBackClick(android.view.View v) {
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Ads are reloaded on each resume when allowed, which includes a second load right after
        // onCreate.
        if (AdPolicy.canShowAds(this)) {
            if (adManager != null) {
                adManager.loadAd(this);
            }
        }
    }
}
