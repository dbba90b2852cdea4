/*
 * An entry screen that only starts consent gathering through the shared ConsentManager and passes
 * a MultiCallback of kind 0 to carry on. The flag starts false and is an AtomicBoolean, so
 * checking and setting it is atomic across threads.
 */
package com.selnedor.detector.prank.ghostradar.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MultiCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import consent.ConsentManager;

/**
 * LAUNCHER: gathers UMP consent; MultiCallback.handleConsentError then starts the ads SDK once and opens
 * SplashActivity, on success and on failure alike.
 */
public final class Launcher extends AppCompatActivity {

    public ConsentManager googleMobileAdsConsentManager;
    public final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // forContext binds the manager to this activity before gatherConsent uses it.
        googleMobileAdsConsentManager = ConsentManager.instance.forContext(this);
        googleMobileAdsConsentManager.gatherConsent(this, new MultiCallback(this, 0));
    }
}
