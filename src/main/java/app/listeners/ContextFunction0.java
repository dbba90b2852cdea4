/*
 * Wraps a deferred action, selected by kind, that is invoked later through Function0. The chat
 * branch builds or reuses the ghost profile, fills the chat header and swaps the screen's layouts
 * so only the chat shows. It then seeds a first message and picks a banner state from AdPolicy and
 * the activity's adClosed and adLoaded flags. Finally it refreshes the chat and runs the hide
 * runnable. The activity views it touches are late-initialised, so they must be bound before
 * invoke.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import prefs.PremiumPrefs;
import policy.AdPolicy;

/**
 * Kind 0 shows the camera and asks for permission. Kind 1 opens the ghost chat. Other kinds return
 * the "LanguagePrefs" preferences of a PremiumPrefs' context.
 */
public final class ContextFunction0 implements Function0 {
    /**
     * Selects the branch. The receiver must be an AiGhostDetectorActivity for kinds 0 and 1, and a
     * PremiumPrefs otherwise.
     */
    public final int kind;
    public final Object receiver;

    public ContextFunction0(Object obj, int kind) {
        this.kind = kind;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object obj = this.receiver;
        switch (kind) {
            case 0: {
                AiGhostDetectorActivity activity = (AiGhostDetectorActivity) obj;
                // The camera view is shown first, so the permission request is made with the
                // camera screen already in front.
                activity.showCameraView();
                activity.requestCameraPermission();
                return unit;
            }
            case 1: {
                AiGhostDetectorActivity activity = (AiGhostDetectorActivity) obj;
                Bitmap bitmap = activity.resultBitmap;
                // Without a captured bitmap there is nothing to show: the chat is not opened and
                // no state changes.
                if (bitmap == null) {
                    Toast.makeText(activity, R.string.ai_capture_failed_message, Toast.LENGTH_SHORT).show();
                    return unit;
                }
                GhostChatProfile profile = activity.ghostProfile;
                // The profile is created once, from the result variant and the capture time, then
                // cached on the activity. Later openings therefore reuse the same name, age and
                // signal.
                if (profile == null) {
                    long captureTime = activity.captureTime;
                    profile = AiGhostDetectorActivity.createGhostProfile(activity.resultVariant, captureTime);
                    activity.ghostProfile = profile;
                }
                // Incremented on each opening that passes the bitmap check.
                activity.chatRound++;
                ImageView imageView = activity.ghostChatBackdrop;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ghostChatBackdrop");
                    throw null;
                }
                imageView.setImageBitmap(bitmap);
                TextView textView = activity.ghostChatSubtitle;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ghostChatSubtitle");
                    throw null;
                }
                String name = profile.name;
                int age = profile.age;
                int signal = profile.signal;
                // For example, name Vex, age 142 and signal 87 give "Name: Vex  |  Age: 142  |
                // Signal: 87%".
                textView.setText("Name: " + name + "  |  Age: " + age + "  |  Signal: " + signal + "%");
                View cameraLayout = activity.cameraLayout;
                if (cameraLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraLayout");
                    throw null;
                }
                // The camera, processing and result layouts are all hidden, leaving only the chat
                // layout visible.
                cameraLayout.setVisibility(View.GONE);
                View processingLayout = activity.processingLayout;
                if (processingLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("processingLayout");
                    throw null;
                }
                processingLayout.setVisibility(View.GONE);
                View resultLayout = activity.resultLayout;
                if (resultLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultLayout");
                    throw null;
                }
                resultLayout.setVisibility(View.GONE);
                View chatLayout = activity.ghostChatLayout;
                if (chatLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ghostChatLayout");
                    throw null;
                }
                chatLayout.setVisibility(View.VISIBLE);
                ViewGroup messages = activity.ghostChatMessages;
                if (messages == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ghostChatMessages");
                    throw null;
                }
                // The greeting is added only to an empty chat, so reopening keeps the earlier
                // conversation and adds no second greeting.
                if (messages.getChildCount() == 0) {
                    activity.addChatMessage("[" + signal + ".EVP] Link opened. I am " + name + ". Ask quickly.", true);
                }
                // Banner handling has four states. With ads off, the wrapper is hidden. With
                // adClosed set, the wrapper is shown and any existing banner resumed. With
                // adLoaded set, the wrapper is only shown. Otherwise a new banner is built and
                // loaded.
                if (!AdPolicy.shouldShowAds(activity)) {
                    View adWrapper = activity.ghostChatAdWrapper;
                    if (adWrapper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdWrapper");
                        throw null;
                    }
                    adWrapper.setVisibility(View.GONE);
                } else if (activity.adClosed) {
                    View adWrapper = activity.ghostChatAdWrapper;
                    if (adWrapper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdWrapper");
                        throw null;
                    }
                    adWrapper.setVisibility(View.VISIBLE);
                    View loadingText = activity.ghostChatAdLoadingText;
                    if (loadingText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdLoadingText");
                        throw null;
                    }
                    loadingText.setVisibility(View.GONE);
                    BaseAdView baseAdView = activity.bannerAd;
                    if (baseAdView != null) {
                        baseAdView.resume();
                    }
                } else if (activity.adLoaded) {
                    View adWrapper = activity.ghostChatAdWrapper;
                    if (adWrapper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdWrapper");
                        throw null;
                    }
                    adWrapper.setVisibility(View.VISIBLE);
                } else {
                    // Set before the request, so later openings take the adLoaded branch and do
                    // not create a second AdView.
                    activity.adLoaded = true;
                    View adWrapper = activity.ghostChatAdWrapper;
                    if (adWrapper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdWrapper");
                        throw null;
                    }
                    adWrapper.setVisibility(View.VISIBLE);
                    View loadingText = activity.ghostChatAdLoadingText;
                    if (loadingText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdLoadingText");
                        throw null;
                    }
                    loadingText.setVisibility(View.VISIBLE);
                    AdView adView = new AdView(activity);
                    adView.setAdUnitId(activity.getString(R.string.banner_overall_adaptive_inside));
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    // From API 30 on, the current window width is used; earlier versions fall back
                    // to the display's width in pixels.
                    int width = Build.VERSION.SDK_INT >= 30 ? activity.getWindowManager().getCurrentWindowMetrics().getBounds().width() : displayMetrics.widthPixels;
                    // Pixels are converted to dp for the adaptive size. For example, 1080 px at
                    // density 2.75 gives 392.7, truncated to 392 dp.
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / displayMetrics.density));
                    Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026AdaptiveBannerAdSize(...)");
                    adView.setAdSize(adSize);
                    activity.bannerAd = adView;
                    ViewGroup clearedContainer = activity.ghostChatAdContainer;
                    if (clearedContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdContainer");
                        throw null;
                    }
                    // Any earlier view in the container is removed, so only the new banner is
                    // shown.
                    clearedContainer.removeAllViews();
                    ViewGroup adContainer = activity.ghostChatAdContainer;
                    if (adContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ghostChatAdContainer");
                        throw null;
                    }
                    adContainer.addView(adView);
                    // The listener is attached before loadAd, so no load event can arrive
                    // unobserved.
                    adView.setAdListener(new AdListenerAdapter(activity, adView, 0));
                    adView.loadAd(new AdRequest.Builder().build());
                }
                activity.refreshGhostChat();
                activity.chatActive = true;
                // A pending hide callback is removed and then run directly, so it runs now rather
                // than again from the earlier post.
                Handler handler = activity.chatHandler;
                Runnable hideRunnable = activity.chatHideRunnable;
                handler.removeCallbacks(hideRunnable);
                hideRunnable.run();
                return unit;
            }
            default:
                // This branch returns the SharedPreferences object rather than Unit, and callers
                // of this kind use that result.
                return ((PremiumPrefs) obj).context.getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
        }
    }
}
