/*
 * Keeps a banner ad view hidden until an ad loads or displays, then shows it. A failed load asks
 * the same view for another ad right away, and the other callbacks do nothing.
 */
package com.obvotec.status.saver.a1_status_saver;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public final class BannerAdListener implements MaxAdViewAdListener {
    public final MaxAdView adView;

    public BannerAdListener(MaxAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // StatusSaver.onCreate hides the view when it sets it up, so this call is what makes the
        // banner appear.
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The reload runs right away and does not count attempts.
        adView.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // Make the ad visible
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
