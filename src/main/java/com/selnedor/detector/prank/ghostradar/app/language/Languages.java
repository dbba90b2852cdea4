/*
 * Sets up the banner views, a lazily opened preference store and a private BackPressDispatcher,
 * and onBackPressed hands every press to that dispatcher. The Done button runs goOn, which writes
 * the checked button's tag. It then either shows AdManager's shared interstitial, with
 * AdDismissCallback kind 3 taking over on dismissal, or starts PermissionActivity directly. The
 * adaptive banner is requested only when AdPolicy allows ads; otherwise its container is hidden.
 */
package com.selnedor.detector.prank.ghostradar.app.language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.activity.BackPressDispatcher;
import androidx.activity.BackPressCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.PermissionActivity;

import ads.AdManager;
import app.listeners.AdDismissCallback;
import app.listeners.AdListenerAdapter;
import app.listeners.ContextFunction0;
import kotlin.Lazy;
import kotlin.LazyKt;
import policy.AdPolicy;
import prefs.PremiumPrefs;

/**
 * LANGUAGE CHOICE: saves the chosen language in "LanguagePrefs", then goes on (through the shared
 * interstitial when one is loaded) to PermissionActivity. Back asks before quitting.
 */
public final class Languages extends AppCompatActivity {

    /** The banner views AdListenerAdapter kind 2 works on. */
    public static final class Binding {
        public final ShimmerFrameLayout adShimmer;
        public final View adPlaceholder;
        public final FrameLayout adContainer;

        Binding(AppCompatActivity activity) {
            adShimmer = activity.findViewById(R.id.adShimmer);
            adPlaceholder = activity.findViewById(R.id.adPlaceholder);
            adContainer = activity.findViewById(R.id.adContainer);
        }
    }

    public Binding binding;
    public Lazy<SharedPreferences> languagePrefs;
    /**
     * Made with no fallback, so back behaviour here comes from the BackPressCallback added in
     * onCreate.
     */
    public final BackPressDispatcher backDispatcher = new BackPressDispatcher(null);

    public Binding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);
        binding = new Binding(this);
        // LazyKt.lazy defers building the store until the first getValue, which goOn makes; the
        // default mode is synchronized.
        languagePrefs = LazyKt.lazy(new ContextFunction0(new PremiumPrefs(this, 0), 2));
        backDispatcher.addCallback(this, new BackPressCallback(this));
        findViewById(R.id.languageDone).setOnClickListener(v -> goOn());
        // Runs before the ad check, so it is called whether or not ads are allowed.
        new AdManager().loadAd(this);
        if (!AdPolicy.canShowAds(this)) {
            binding.adContainer.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_overall_adaptive_inside));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in dp is pixels over density, truncated: 1080 px at density 2.75 gives 392.7, so
        // 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        binding.adContainer.addView(adView);
        adView.setAdListener(new AdListenerAdapter(this, adView, 2));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Saves the checked language and moves on: through the interstitial when one is ready. */
    public void goOn() {
        RadioGroup group = findViewById(R.id.languageGroup);
        // Needs a checked button whose tag is a String; apply updates memory at once and writes to
        // disk in the background.
        languagePrefs.getValue().edit()
                .putString("language", (String) findViewById(group.getCheckedRadioButtonId()).getTag())
                .apply();
        InterstitialAd ad = AdManager.interstitialAd;
        if (ad != null) {
            // The callback is attached before show so it sees the dismissal; this branch itself
            // neither starts a screen nor finishes.
            ad.setFullScreenContentCallback(new AdDismissCallback(this, 3));
            ad.show(this);
        } else {
            startActivity(new Intent(this, PermissionActivity.class));
            // finish removes the language screen from the back stack.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }
}
