/*
 * Keeps a banner ad view hidden until an ad has loaded or is displayed, then makes it visible. A
 * failed load asks the same view to load again. The click, display-failure, hidden, expanded and
 * collapsed callbacks do nothing.
 */
package com.obvotec.status.saver.a2_lite_messenger;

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
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The retry starts at once, and no failure count or delay is kept here.
        adView.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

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
}
