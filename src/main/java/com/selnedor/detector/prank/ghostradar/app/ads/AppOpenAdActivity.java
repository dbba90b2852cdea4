/*
 * Full-screen holder that requests an app open ad when it is created and closes itself at once
 * when the ad policy says ads must be skipped. The load result goes to a callback object that is
 * given this activity. showOpenAd hands the rest of the flow to the application-wide manager.
 */
package com.selnedor.detector.prank.ghostradar.app.ads;

import android.os.Bundle;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.globalclass.GlobalClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import androidx.appcompat.app.AppCompatActivity;

import ads.AppOpenActivityLoadCallback;

import policy.AdPolicy;

public class AppOpenAdActivity extends AppCompatActivity {
    public AppOpenAd appOpenAd;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads policy
        if (AdPolicy.shouldSkipAds(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_app_open_ad);

        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(this,  getString(R.string.admob_open_ad),request, new AppOpenActivityLoadCallback(this));

    }

    public final void showOpenAd() {
        // The cast requires the application class to be GlobalClass; otherwise it throws
        // ClassCastException.
        GlobalClass globalClass = (GlobalClass) getApplication();

        if (globalClass.appOpenManager != null) {
            globalClass.appOpenManager.loadAd();
        }
    }


}
