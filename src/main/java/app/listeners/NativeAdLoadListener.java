/*
 * Keeps the most recently loaded native ad on the home screen. Any ad it replaces is first
 * destroyed through the home screen's loader, so only one loaded ad is held. Click and
 * load-failure events just defer to the base listener.
 */
package app.listeners;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.obvotec.status.saver.main.Home;

public final class NativeAdLoadListener extends MaxNativeAdListener {

    public final Home home;

    public NativeAdLoadListener(Home home) {
        this.home = home;
    }

    @Override
    public final void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
        if (home.nativeAd != null) {
            home.nativeAdLoader.destroy(home.nativeAd);
        }

        // The ad view may be null, as the annotation allows, and is stored as given.
        home.nativeAd = ad;
        home.nativeAdView = nativeAdView;
    }

    @Override
    public final void onNativeAdClicked(MaxAd ad) {
        super.onNativeAdClicked(ad);
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        super.onNativeAdLoadFailed(adUnitId, error);
    }
}
