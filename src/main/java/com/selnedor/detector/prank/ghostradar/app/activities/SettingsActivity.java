/*
 * A screen with one SeekBar whose value is read from the "EMFDetector" preferences on create and
 * written back on every pause. Unless AdPolicy reports the app ad-free, it also shows an adaptive
 * banner in adFrame. getBinding lets other classes such as the SeekBar listener reach these views.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.databinding.ActivitySettingsBinding;

import app.listeners.AdListenerAdapter;
import app.listeners.SettingsSeekBarListener;
import policy.AdPolicy;

/**
 * One SeekBar setting, kept in the "EMFDetector" preferences, with a banner below it.
 */
public class SettingsActivity extends AppCompatActivity {
    private ActivitySettingsBinding binding;
    private SharedPreferences prefs;

    public final ActivitySettingsBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        prefs = getSharedPreferences("EMFDetector", MODE_PRIVATE);
        binding.seekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this));
        // Defaults to 100 when nothing is saved yet. The value is set after the listener is
        // attached, so the listener also reacts to the restored value.
        binding.seekBar.setProgress(prefs.getInt("seekbar_value", 100));

        if (AdPolicy.isAdFree(this)) {
            binding.adFrame.setVisibility(View.GONE);
            // With ads off, the frame is removed from the layout and no AdView is ever created.
            return;
        }
        // The shimmer shows while the banner loads; AdListenerAdapter kind 1 swaps or hides it.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_overall_adaptive_inside));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The width is converted from pixels to dp, which the adaptive size call expects. For
        // example, 1080 px at density 2.625 gives 411 dp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        adView.setVisibility(View.GONE);
        binding.adFrame.addView(adView);
        adView.setAdListener(new AdListenerAdapter(this, adView, 1));
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the latest value even if the process is later killed; apply
        // writes in the background.
        prefs.edit().putInt("seekbar_value", binding.seekBar.getProgress()).apply();
    }
}
