/*
 * Screen that shows collected ghost profiles in a paged grid, wires a ghost voice button to a
 * sound synth, and shows a native ad unless the ad policy says ads must be skipped. Static fields
 * let other code check whether the screen is visible, ask for a refresh and reach the current
 * instance. Both onCreate and onResume move the shared GridPager to the newest profile, which is
 * the last one in the registry list.
 */
package com.selnedor.detector.prank.ghostradar.app.detector;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.selnedor.detector.prank.ghostradar.app.R;

import app.listeners.ItemClickListener;

import touch.PressState;

import policy.AdPolicy;

import pager.GridPager;

import java.util.LinkedList;
import java.util.Random;

import app.ui.MultiTouchListener;
import app.ui.CodedTask;

import ads.MaxNativeAdContainerListener;

import ads.NativeAdHolder;

import app.ghost.DecreaseClickListener;
import app.ghost.GhostSoundSynth;
import app.ghost.IncreaseClickListener;
import app.ghost.ProfileRegistry;
import app.ghost.ResumeTrackingActivity;

public class GhostsCollectionActivity extends ResumeTrackingActivity {

    /**
     * Set true in onResume and false in onStop, so it stays true while the screen is paused but
     * not yet stopped.
     */
    public static boolean isVisible;

    /**
     * Checked and cleared in onResume; it is cleared even when there are no profiles to move to.
     */
    public static boolean needsRefresh;
    /**
     * Points at the most recently created instance and is not cleared by this class.
     */
    public static GhostsCollectionActivity instance;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghosts_collection);
        instance = this;
        PressState pressState = new PressState(0);
        // One Handler is shared by the press state and the delayed task below, so both run on the
        // thread that created it, which is the main thread in onCreate.
        Handler handler = pressState.handler = new Handler();
        View view = instance.findViewById(R.id.ghostVoiceButton);
        view.setOnTouchListener(new MultiTouchListener(pressState, 1));
        GhostSoundSynth ghostSoundSynth = new GhostSoundSynth();
        ghostSoundSynth.wobbleRate = 0.3f;
        ghostSoundSynth.wobbleDepth = 0.0f;
        ghostSoundSynth.tremoloRate = 0.3f;
        ghostSoundSynth.tremoloDepth = 0.0f;
        ghostSoundSynth.random = new Random();
        ghostSoundSynth.thread = null;
        // Starts 100 ms after onCreate, and the task receives both the press state and the
        // configured synth.
        handler.postDelayed(new CodedTask(pressState, 21, ghostSoundSynth), 100);
        findViewById(R.id.ghostCollectionCloseButton)
                .setOnClickListener(new ItemClickListener(this, 7));


        NativeAdHolder nativeAdHolder = new NativeAdHolder(5);
    // When ads are skipped, the container is emptied and set to GONE so it takes no layout space.
    if (AdPolicy.shouldSkipAds(this)) {
            final FrameLayout frameLayout = findViewById(R.id.native_video_ad);
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.GONE);
            }
        } else {
    final FrameLayout frameLayout = findViewById(R.id.native_video_ad);
    MaxNativeAdLoader native_ad = new MaxNativeAdLoader("YOUR_NATIVE_AD_UNIT_ID", this);
        nativeAdHolder.loader = native_ad;
        // Load results go to this listener, which is given the holder, the container and this
        // activity.
        native_ad.setNativeAdListener(new MaxNativeAdContainerListener(nativeAdHolder, frameLayout, this, 0));
        ((MaxNativeAdLoader) nativeAdHolder.loader).loadAd();

}

        findViewById(R.id.arrowRight).setOnClickListener(IncreaseClickListener.INSTANCE);
        findViewById(R.id.arrowLeft).setOnClickListener(DecreaseClickListener.INSTANCE);

        // Refreshes once in every case, then again after moving to the last profile; with 3
        // profiles the position becomes 2, and with none it stays where it was.
        GridPager.refresh();
        LinkedList ghostProfiles = ProfileRegistry.profiles;
        if (ghostProfiles.size() != 0) {
            GridPager.position = ghostProfiles.size() - 1;
            GridPager.refresh();
        }
        }

    @Override
    public void onResume() {
        super.onResume();
        View decorView = findViewById(R.id.rootLayout);
         // Sticky immersive mode with the status and navigation bars hidden; it is reapplied on
         // every resume because the system can restore the bars while the screen is away.
         int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        isVisible = true;
        if (needsRefresh) {
            LinkedList itemArr = ProfileRegistry.profiles;
            if (itemArr.size() != 0) {
                GridPager.position = itemArr.size() - 1;
                GridPager.refresh();
            }
            needsRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }
}
