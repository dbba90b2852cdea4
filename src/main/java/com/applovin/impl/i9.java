/*
 * Carries the restore outcome into a Runnable. Run picks one of two results and must be called on
 * the UI thread, since it shows a Toast and may act on the screen.
 */
package com.applovin.impl;

import android.widget.Toast;

import app.listeners.PremiumToastRunnable;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.PremiumActivity;

/**
 * Shows the restore result on the UI thread: an active subscription unlocks and leaves like a
 * purchase; otherwise a "nothing to restore" toast.
 */
public final class i9 implements Runnable {
    public final PremiumActivity activity;
    public final boolean restored;

    public i9(PremiumActivity activity, boolean restored) {
        this.activity = activity;
        this.restored = restored;
    }

    @Override
    public void run() {
        if (restored) {
            // This is the same kind 1 runnable that g_2 posts after a successful acknowledge. It
            // is called directly here because this code already runs on the UI thread.
            new PremiumToastRunnable(activity, 1).run();
        } else {
            Toast.makeText(activity, R.string.premium_restore_none, Toast.LENGTH_SHORT).show();
        }
    }
}
