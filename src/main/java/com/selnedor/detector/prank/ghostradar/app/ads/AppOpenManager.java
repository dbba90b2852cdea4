package com.selnedor.detector.prank.ghostradar.app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.Launcher;
import com.selnedor.detector.prank.ghostradar.app.activities.PermissionActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import policy.AdPolicy;

import java.lang.ref.WeakReference;

import ads.AppOpenManagerLoadCallback;

import app.listeners.AdCallback;

import consent.ConsentManager;

// Quản lý đối tượng AppOpenAd theo vòng đời ứng dụng
public class AppOpenManager implements
			  LifecycleObserver, Application.ActivityLifecycleCallbacks {
	private static final String LOG_TAG = "AppOpenManager";
	/**
	 * Static, so every instance sees one shared showing state. It blocks a second show while an ad
	 * is on screen.
	 */
	public static boolean isShowingAd = false;

	public final Context context;
	public final Application application;
	public AppOpenManagerLoadCallback loadCallback;
	public AppOpenAd appOpenAd = null;

	/**
	 * Registers for activity callbacks so currentActivity and foregroundActivity track the app's
	 * screens.
	 */
	public AppOpenManager(Application application, Context context) {
		this.application = application;
		this.application.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		this.context = context;
	}



	public final void loadAd() {
		// 1. Kết thúc nếu không pass ads policy
		if (AdPolicy.shouldSkipAds(context)) {
			appOpenAd = null;
			// The callback is taken before the fields are cleared, so it runs once and any new
			// request it parks is not wiped afterwards.
			Runnable cb = pendingCallback;
			pendingActivity = null;
			pendingCallback = null;
			if (cb != null) cb.run();
			return;
		}
		// 2. An ad is already loaded: try to show it to the pending activity
		if (appOpenAd != null) {
			showPendingAd();
			return;
		}

		// 3. Stop if consent does not allow requesting ads
		if (!ConsentManager.instance.forContext(context)
				.consentInformation.canRequestAds()) {
			Runnable cb = pendingCallback;
			pendingActivity = null;
			pendingCallback = null;
			if (cb != null) cb.run();
			return;
		}
		// At most one load runs at a time; repeated calls while isLoading is true do nothing.
		if (isLoading) return;
		isLoading = true;

		// 4. Bắt đầu load quảng cáo
		loadCallback = new AppOpenManagerLoadCallback(this);
		AdRequest request = new AdRequest.Builder().build();
		AppOpenAd.load(
				application,
				context.getResources().getString(R.string.admob_open_ad),
				request,
				loadCallback);
	}


	/**
	 * Returns true only when an ad is actually shown. With no ad, or when the activity is not in
	 * the foreground, the request is parked as pending and shown later from showPendingAd.
	 */
	public final boolean showIfAvailable(Activity activity, Runnable callback) {
		// 1. Kết thúc nếu activity không tìm thấy
		if (activity.isFinishing() || activity.isDestroyed()) return false;

		// 2. Kết thúc nếu không pass ads policy
		if (AdPolicy.shouldSkipAds(context)) {
			appOpenAd = null;
			isShowingAd = false;
			if (callback != null) callback.run();
			return false;
		}

		// 3. Kết thúc khi có quảng cáo đang hiển thị
		if (isShowingAd) return false;

		// 4. Chỉ hiển thị quảng có nếu load thành công
		if (appOpenAd == null || foregroundActivity != activity) {
			pendingActivity = new WeakReference<>(activity);
			pendingCallback = callback;
			if (appOpenAd == null) loadAd();
			return false;
		}

		// Quảng cáo sẽ được hiển thị.
		if (pendingActivity != null && pendingActivity.get() == activity) {
			pendingActivity = null;
			pendingCallback = null;
		}
		isShowingAd = true;
		AppOpenAd ad = appOpenAd;
		// The ad is taken out before showing, so each loaded ad is shown at most once and the next
		// show needs a new load.
		appOpenAd = null;
		ad.setFullScreenContentCallback(new AdCallback(this, 2, callback));
		ad.show(activity);
		return true;
	}


	public final void showPendingAd() {
		if (pendingActivity == null) return;

		// 1. Drop the pending request if its activity is gone
		Activity pending = pendingActivity.get();
		Runnable cb = pendingCallback;
		// A pending request whose activity is gone is dropped without running its callback.
		if (pending == null || pending.isFinishing() || pending.isDestroyed()) {
			pendingActivity = null;
			pendingCallback = null;
			return;
		}

		// 2. Chờ cho đến khi activity trở thành foreground activity
		if (foregroundActivity != pending) return;

		// 3. Show ad and then clear pending check
		if (showIfAvailable(pending, cb)) {
			pendingActivity = null;
			pendingCallback = null;
		}
	}


	/**
	 * Called when app goes to foreground and starts the app open ad flow;
	 */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onResume() {
		// Skip the app open ad on splash flow activities
		Activity activity = currentActivity;
		// Exact class match: subclasses of these activities are not skipped.
		if (activity != null &&
				(activity.getClass() == SplashActivity.class ||
				 activity.getClass() == PermissionActivity.class ||
				 activity.getClass() == Launcher.class ||
				 activity.getClass() == AppOpenAdActivity.class)
		) {
			Log.d(LOG_TAG, "Skipping app open on splash flow activity");
			return;
		}

		// 1. Kết thúc nếu không pass ads policy
		if (AdPolicy.shouldSkipAds(context)) {
			appOpenAd = null;
			isShowingAd = false;
			return;
		}

		// 2. Load quảng cáo và kết thúc nếu activity không tìm thấy
		if (currentActivity == null) {
			loadAd();
			return;
		}

		// 3. An ad is already showing or none is loaded
		if (isShowingAd || appOpenAd == null) {
			Log.d(LOG_TAG, "Can not show ad.");
			loadAd();
			return;
		}

		// 4. Tiếp tục hiển thị quảng cáo
		Log.d(LOG_TAG, "Will show ad on resume.");
		// The result is ignored; if the activity is not in the foreground, the request stays
		// pending.
		showIfAvailable(currentActivity, null);
	}


	public boolean isLoading; // Indicates if an app open ad load request is in progress.
	public Activity currentActivity;
	public WeakReference<Activity> pendingActivity;
	public Runnable pendingCallback;
	public Activity foregroundActivity;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
		foregroundActivity = activity;
		showPendingAd();
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Cleared only when the paused activity is the recorded one, so a later pause of another
		// activity cannot clear the current foreground activity.
		if (foregroundActivity == activity) foregroundActivity = null;
	}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (currentActivity == activity) currentActivity = null;
		if (pendingActivity != null && pendingActivity.get() == activity) {
			pendingActivity = null;
			pendingCallback = null;
		}
	}
}
