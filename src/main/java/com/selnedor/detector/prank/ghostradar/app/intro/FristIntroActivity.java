/*
 * Shows the intro layout and wires Next to open Languages. When AdPolicy forbids ads it collapses
 * the ad area at once; otherwise it initializes AdManager and requests one native ad. A loaded ad
 * goes to MultiCallback kind 0 and a failure to AdFailureListener kind 1, and both are handed this
 * activity so they can reach binding, nativeAd and onAdLoadFailed. The nativeAd field is filled
 * from outside and is destroyed with the activity.
 */
package com.selnedor.detector.prank.ghostradar.app.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import app.listeners.MultiCallback;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.language.Languages;

import ads.AdFailureListener;
import ads.AdManager;
import policy.AdPolicy;

/**
 * INTRO: a welcome page with a native ad (placed by MultiCallback.onNativeAdLoaded), then Languages.
 */
public final class FristIntroActivity extends AppCompatActivity {

    /** The views MultiCallback.onNativeAdLoaded and onAdLoadFailed work on. */
    public static final class Binding {
        public final FrameLayout adFrame;
        public final ShimmerFrameLayout shimmerLayout;
        public final TextView loadingText;

        Binding(AppCompatActivity activity) {
            adFrame = activity.findViewById(R.id.adFrame);
            shimmerLayout = activity.findViewById(R.id.shimmerLayout);
            loadingText = activity.findViewById(R.id.loadingText);
        }
    }

    public Binding binding;
    public NativeAd nativeAd;
    public AdManager adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);
        // Built after setContentView, since findViewById needs the inflated layout, and before the
        // ad check, because onAdLoadFailed reads it.
        binding = new Binding(this);
        findViewById(R.id.next).setOnClickListener(v -> {
            startActivity(new Intent(this, Languages.class));
            // Finishing takes the intro off the back stack, so Back on Languages does not return
            // here.
            finish();
        });
        if (!AdPolicy.canShowAds(this)) {
            onAdLoadFailed();
            return;
        }
        adHelper = new AdManager();
        adHelper.initialize(this);
        new AdLoader.Builder(this, getString(R.string.admob_native))
                .forNativeAd(new MultiCallback(this, 0))
                .withAdListener(new AdFailureListener(this, 1))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** No ad: the shimmer, the loading text and the ad frame give the space back. */
    public void onAdLoadFailed() {
        binding.shimmerLayout.stopShimmer();
        binding.shimmerLayout.setVisibility(View.GONE);
        binding.loadingText.setVisibility(View.GONE);
        binding.adFrame.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stays null when no ad arrived or ads are off; destroy releases the ad's resources.
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }
}
