/*
 * Shows a terms screen on first launch and moves on to the intro screen once the terms are
 * accepted. onCreate branches on a stored preference flag: while the flag is still at its default
 * of true, the consent layout is built, its views are wired to listener objects and an
 * interstitial ad is requested; otherwise the intro opens straight away. proceedIfAccepted is the
 * single exit that clears the flag. It is public and is also called from onAdHidden, so closing
 * the interstitial moves the flow forward. policyClicked opens the policy page only when a network
 * is connected.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.intro.FristIntroActivity;

import app.listeners.ItemClickListener;

import java.io.BufferedReader;

import app.ui.CodedTask;

import app.listeners.ConsentCheckListener;
import app.listeners.ConsentClickListener;
import app.listeners.ScrollBottomListener;

public class UserConsentActivity extends Activity implements MaxAdListener {

    /**
     * Read only by proceedIfAccepted in this class; it starts false, so until something sets it
     * that method only shows the reminder toast.
     */
    public boolean accepted = false;
    public SharedPreferences prefs;
    public TextView startButton;
    public ScrollView scrollView;
    public CheckBox checkBox;
    public final StringBuilder textBuilder = new StringBuilder();
    public BufferedReader reader = null;
    public MaxInterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // proceedIfAccepted writes the same file and key, so the names here and there must stay in
        // step.
        prefs = this.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        // Once the terms were accepted, a later launch goes on as an acceptance does.
        if (prefs.getBoolean("firstTimeInside_detect", true)) {
            setContentView(R.layout.privacy_dialog);
          
            scrollView = findViewById(R.id.scrollEnd);
            startButton = findViewById(R.id.btn_start);
            startButton.setOnClickListener(new ConsentClickListener(this, this, 0));
          
            TextView mTextView = findViewById(R.id.tv_info);
            interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
            interstitialAd.setListener(this);
            // Loading starts as soon as the screen appears so an ad may be ready when the user
            // acts; the results arrive through the callbacks below.
            interstitialAd.loadAd();

            findViewById(R.id.privacyText).setOnClickListener(new ItemClickListener(this, 5));
            new Thread(new CodedTask(this, 20, this)).start();

            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollBottomListener(this));

            findViewById(R.id.tv_pris).setOnClickListener(new ConsentClickListener(this, this, 1));

            checkBox = findViewById(R.id.checkbox);
            checkBox.setOnCheckedChangeListener(new ConsentCheckListener(this));
        } else {
            startActivity(new Intent(this, FristIntroActivity.class));
            finish();
        }

    }

    public final void proceedIfAccepted() {
        try {
            if (accepted) {
                // Written before leaving so the next onCreate takes the else branch; apply stores
                // the value asynchronously, which is enough because only later launches read it.
                prefs.edit().putBoolean("firstTimeInside_detect", false).apply();
                startActivity(new Intent(UserConsentActivity.this, FristIntroActivity.class));
                finish();
            } else {
                Toast.makeText(UserConsentActivity.this, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the steps above, including starting the intro, falls back to the same
            // reminder, so the user stays on this screen.
            Toast.makeText(UserConsentActivity.this, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();

        }
    }



    // Sự kiện widget
    @SuppressLint("WrongConstant")
    public void policyClicked(View v) {
        // A missing service leaves networkInfo null, which is handled the same way as being
        // offline.
        ConnectivityManager conectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (conectionManager != null) {
            networkInfo = conectionManager.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/2022/01/privacy-policy.html")));

            } catch (ActivityNotFoundException anfe) {
                // If no app can view the link, the tap has no visible effect and the trace is only
                // logged.
                anfe.printStackTrace();
            }
        } else
            Toast.makeText(getApplicationContext(), "No interent availabe !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // A failed load is retried at once.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        interstitialAd.loadAd();
        interstitialAd.loadAd();
        // Runs after the ad is closed, so the interstitial hands control back to the consent
        // check; onAdDisplayFailed only reloads and does not call it.
        proceedIfAccepted();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        interstitialAd.loadAd();

    }
}
