/*
 * Follows the same pattern as the EMF binding: inflate builds activity_settings with no parent,
 * and the constructor resolves the six views once for SettingsActivity to use through fields.
 */
package com.selnedor.detector.prank.ghostradar.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selnedor.detector.prank.ghostradar.app.R;

/**
 * The views of activity_settings: the value SeekBar and its label, and the banner's frame with its
 * loading shimmer.
 */
public final class ActivitySettingsBinding {
    public final View root;
    public final TextView valueText;
    public final SeekBar seekBar;
    public final FrameLayout adFrame;
    public final ShimmerFrameLayout adShimmer;
    public final View adPlaceholder;

    /**
     * A lookup gives null for an id missing from the layout, and the error then surfaces only
     * where that field is used.
     */
    private ActivitySettingsBinding(View root) {
        this.root = root;
        valueText = root.findViewById(R.id.value_text);
        seekBar = root.findViewById(R.id.seek_bar);
        adFrame = root.findViewById(R.id.ad_frame);
        adShimmer = root.findViewById(R.id.ad_shimmer);
        adPlaceholder = root.findViewById(R.id.ad_placeholder);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // Passing null as the parent leaves attaching to the caller's
        // setContentView(binding.root).
        return new ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null));
    }
}
