/*
 * Shows a banner ad view once it loads or is displayed, and asks it to load again as soon as a
 * load fails; every other ad callback is left empty.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public final class AdViewListener implements MaxAdViewAdListener {
    /**
     * The banner this listener controls; visibility changes and reloads all go through this
     * reference.
     */
    public final MaxAdView adView;

    public AdViewListener(MaxAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Reloads at once, with no delay and no retry count, so each failed load leads to exactly
        // one new load request.
        adView.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(final MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
    }
}
