/*
 * Builds the app-open ad manager in onCreate and keeps it in a public field that any code holding
 * the Application can read.
 */
package com.selnedor.detector.prank.ghostradar.app.globalclass;

import android.app.Application;

import com.selnedor.detector.prank.ghostradar.app.ads.AppOpenManager;

// The app's Application: owns the app-open ad manager, which follows the process to the foreground.
public class GlobalClass extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per process before any activity starts, so there is only one manager.
        appOpenManager = new AppOpenManager(this, this);
    }
}
