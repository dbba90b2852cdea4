/*
 * Shows story categories in a two-column grid whose ContentAdapter receives this activity as its
 * GridContext. Around the grid it loads several ads: a banner through AdManager, a native banner
 * built from the shared MainActivity.nativeAd, a process-wide MAX interstitial created once, and a
 * MAX native ad loaded into its own container. The back button only finishes the activity.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.media.GridContext;
import app.ui.media.ContentAdapter;

import ads.AdManager;
import ads.NativeAdHolder;
import ads.MaxNativeAdContainerListener;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import holders.InterstitialHolder;

import policy.AdPolicy;

/**
 * Full-screen list of all Scary Story categories.
 */
public class ScaryStroriesCatagoryActivity extends AppCompatActivity implements GridContext {

    /**
     * Lists all story categories in a grid; this class also serves as the GridContext the
     * grid's adapter receives.
     */
    public RecyclerView recyclerView;
    public AdManager adManager = null;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scary_strories_catagory);

        adManager = new AdManager();
        recyclerView = findViewById(R.id.rv_story_grid);
        // The grid has two columns. The adapter is given this activity and no item list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new ContentAdapter(this));

        if (AdPolicy.canShowAds(this)) {
            adManager.loadAd(this);
        }

        // This check uses isAdFree rather than canShowAds, and it also needs MainActivity to have
        // loaded a native ad already. Otherwise the container stays empty.
        if (!AdPolicy.isAdFree(this) && MainActivity.nativeAd != null) {
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.chotu_banner, null);
            AdManager.populateNativeAdView(MainActivity.nativeAd, adView);
            ((FrameLayout) findViewById(R.id.container)).addView(adView);
        }

        MaxInterstitialAd interstitial = InterstitialHolder.interstitialAd;
        // The interstitial lives in the static InterstitialHolder, so it is created and loaded
        // only by the first instance that reaches this code. Later instances reuse it without
        // reloading.
        if (interstitial == null) {
            InterstitialHolder.interstitialAd = new MaxInterstitialAd(
                    "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", this);

            interstitial = InterstitialHolder.interstitialAd;
            interstitial.loadAd();
        }

        // A new loader is made on every onCreate. Its listener gets the holder, the target
        // container, this activity and index 1, and it is attached before loadAd runs.
        NativeAdHolder nativeView = new NativeAdHolder();
        FrameLayout nativeContainer = findViewById(R.id.native_video_ad);
        MaxNativeAdLoader loader = new MaxNativeAdLoader(
                "YOUR_MAX_NATIVE_AD_UNIT_ID", this);
        nativeView.loader = loader;
        ((MaxNativeAdLoader) nativeView.loader).setNativeAdListener(
                new MaxNativeAdContainerListener(nativeView, nativeContainer, this, 1));
        ((MaxNativeAdLoader) nativeView.loader).loadAd();
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this::onBackClick);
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
