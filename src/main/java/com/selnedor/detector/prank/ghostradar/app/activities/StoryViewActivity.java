/*
 * Displays one story passed in the intent: the "story" extra fills the body text, and the
 * "storyName" extra, cut to 15 characters, fills the header. The share and back buttons use
 * StoryClickListener with indexes 1 and 0. When the user is not ad-free and MainActivity has a
 * native ad, that ad is added as a banner.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.listeners.StoryClickListener;

import policy.AdPolicy;

public class StoryViewActivity extends AppCompatActivity {
    public AdManager adManager = null;
    public TextView storyText, headerText;
    public ImageView shareButton;
    public String story, storyName;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_view);
        adManager = new AdManager();

        if (!AdPolicy.isAdFree(this) && MainActivity.nativeAd != null) {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.chotu_banner, null);
            AdManager.populateNativeAdView(MainActivity.nativeAd, adView);
            FrameLayout container = findViewById(R.id.container);
            container.addView(adView);
        }
        getSharedPreferences("EMFDetector", MODE_PRIVATE).edit().apply();

        storyText = findViewById(R.id.tv_story);
        headerText = findViewById(R.id.header_text);

        shareButton = findViewById(R.id.share_story);

        // Both extras come from the launching intent. Neither is checked before use.
        story = getIntent().getStringExtra("story");
        storyName = getIntent().getStringExtra("storyName");
        storyText.setText(story);
        shareButton.setOnClickListener(new StoryClickListener(this, 1));
        // storyName must be present, because its length is read directly. For example, a
        // 20-character name shows its first 15 characters plus "...", 18 in all; a name of 15
        // characters or fewer is shown unchanged.
        if (storyName.length() > 15) {
            headerText.setText(storyName.substring(0, 15) + "...");
        } else headerText.setText(storyName);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new StoryClickListener(this, 0));
    }

    public void onBackClick(android.view.View v) {
        finish();
    }

}
