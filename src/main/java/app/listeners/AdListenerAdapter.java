/*
 * Routes banner and native ad events to the screen that requested them, with kind deciding the
 * route. Kinds 0 to 2 serve the ghost detector, settings and languages screens. On load they
 * reveal the AdView and hide the loading UI, and on failure they tear down or hide the
 * placeholder. Kind 3 passes opened, clicked, closed, impression and failure events to a
 * MediationNativeListener, with the adapter named as the source. Events a kind does not handle
 * fall back to the AdListener defaults or do nothing, and the native callbacks at the end forward
 * without checking kind.
 */
package app.listeners;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.AiGhostDetectorActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.SettingsActivity;
import com.selnedor.detector.prank.ghostradar.app.language.Languages;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zzf;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.formats.zzi;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.internal.ads.zzbhk;

public final class AdListenerAdapter extends AdListener implements zzi, zzg, zzf {
    /**
     * Fixed by the constructors: 0 ghost detector, 1 settings, 2 languages, 3 mediation
     * forwarding.
     */
    public final int kind;
    /**
     * Host activity for kinds 0 to 2, or the AbstractAdViewAdapter for kind 3. Each callback casts
     * it to the type its kind expects, so kind and target must be paired by the caller or the cast
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * The AdView to reveal for kinds 0 to 2, or the MediationNativeListener for kind 3.
     */
    public final Object listener;

    /**
     * Mediation constructor; kind is always 3 here.
     */
    public AdListenerAdapter(AbstractAdViewAdapter target, MediationNativeListener listener) {
        super();
        this.kind = 3;
        this.target = target;
        this.listener = listener;
    }

    /**
     * Callers pass kinds 0 to 2 here. With 3, the callbacks would cast an activity to
     * AbstractAdViewAdapter and fail.
     */
    public AdListenerAdapter(AppCompatActivity target, AdView listener, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }
    
    @Override
    public void onAdLoaded() {
        switch (kind) {
            case 0 -> {
                AiGhostDetectorActivity activity = (AiGhostDetectorActivity) target;
                AdView ghostAdView = (AdView) listener;
                activity.adClosed = true;
                // The loading text hides and the banner appears.
                activity.ghostChatAdLoadingText.setVisibility(View.GONE);
                // The wrapper is shown as well as the AdView, because a visible child inside a
                // gone wrapper would still not appear.
                activity.ghostChatAdWrapper.setVisibility(View.VISIBLE);
                ghostAdView.setVisibility(View.VISIBLE);
            }
            case 1 -> {
                SettingsActivity activity = (SettingsActivity) target;
                AdView adView = (AdView) listener;
                // Settings and languages handle a load the same way: the shimmer stops, the
                // placeholder is hidden and the banner is shown.
                activity.getBinding().adShimmer.stopShimmer();
                activity.getBinding().adPlaceholder.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }
            case 2 -> {
                Languages activity = (Languages) target;
                AdView adView = (AdView) listener;
                activity.getBinding().adShimmer.stopShimmer();
                activity.getBinding().adPlaceholder.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }
            // Kind 3 does nothing here; its load results reach the listener through zza below.
            default -> {
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        switch (kind) {
            case 0 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
                AiGhostDetectorActivity activity = (AiGhostDetectorActivity) target;
                activity.adLoaded = false;
                activity.adClosed = false;
                // Removing the container's views leaves no stale ad inside the hidden wrapper.
                activity.ghostChatAdContainer.removeAllViews();
                activity.ghostChatAdWrapper.setVisibility(View.GONE);
            }
            case 1 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
                SettingsActivity activity = (SettingsActivity) target;
                // Only the shimmer is hidden on failure; the placeholder and the AdView keep
                // whatever visibility they had.
                activity.getBinding().adShimmer.stopShimmer();
                activity.getBinding().adShimmer.setVisibility(View.GONE);
            }
            case 2 -> {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adError, "adError");
                Languages activity = (Languages) target;
                activity.getBinding().adShimmer.stopShimmer();
                activity.getBinding().adShimmer.setVisibility(View.GONE);
            }
            // Kind 3 skips the null check and passes the error on unchanged, with the adapter as
            // the source.
            default -> ((MediationNativeListener) listener).onAdFailedToLoad((AbstractAdViewAdapter) target, adError);
        }
    }
    
    @Override
    public void onAdOpened() {
        switch (kind) {
            case 3 -> ((MediationNativeListener) listener).onAdOpened((AbstractAdViewAdapter) target);
            // Kinds 0 to 2 keep the base AdListener behaviour for opened, clicked, closed and
            // impression events.
            default -> super.onAdOpened();
        }
    }
    
    @Override
    public void onAdClicked() {
        switch (kind) {
            case 3 -> ((MediationNativeListener) listener).onAdClicked((AbstractAdViewAdapter) target);
            default -> super.onAdClicked();
        }
    }
    
    @Override
    public void onAdClosed() {
        switch (kind) {
            case 3 -> ((MediationNativeListener) listener).onAdClosed((AbstractAdViewAdapter) target);
            default -> super.onAdClosed();
        }
    }
    
    @Override
    public void onAdImpression() {
        switch (kind) {
            case 3 -> ((MediationNativeListener) listener).onAdImpression((AbstractAdViewAdapter) target);
            default -> super.onAdImpression();
        }
    }

    // Native ad callbacks, forwarded to the mediation listener
    @Override
    public void zza(UnifiedNativeAd unifiedNativeAd) {
        // Copies each asset of the loaded native ad into a fresh mapper, then delivers that mapper
        // to the listener as the load result.
        UnifiedNativeAdMapper mapper = new com.google.ads.mediation.a_2();
        mapper.setHeadline(unifiedNativeAd.zzh());
        mapper.setImages(unifiedNativeAd.zzk());
        mapper.setBody(unifiedNativeAd.zzf());
        mapper.setIcon(unifiedNativeAd.zzb());
        mapper.setCallToAction(unifiedNativeAd.zzg());
        mapper.setAdvertiser(unifiedNativeAd.zze());
        mapper.setStarRating(unifiedNativeAd.zzc());
        mapper.setStore(unifiedNativeAd.zzj());
        mapper.setPrice(unifiedNativeAd.zzi());
        mapper.zzd(unifiedNativeAd.zzd());
        mapper.setOverrideImpressionRecording(true);
        mapper.setOverrideClickHandling(true);
        mapper.zze(unifiedNativeAd.zza());
        ((MediationNativeListener) listener).onAdLoaded((AbstractAdViewAdapter) target, mapper);
    }
    
    /**
     * Forwards the arguments unchanged to the listener's zze, with the adapter prepended, whatever
     * the kind.
     */
    @Override
    public void zzb(zzbhk zzbhk, String string) {
        ((MediationNativeListener) listener).zze((AbstractAdViewAdapter) target, zzbhk, string);
    }
    
    /**
     * Forwards to the listener's zzd with the adapter prepended, whatever the kind.
     */
    @Override
    public void zzc(zzbhk zzbhk) {
        ((MediationNativeListener) listener).zzd((AbstractAdViewAdapter) target, zzbhk);
    }
}
