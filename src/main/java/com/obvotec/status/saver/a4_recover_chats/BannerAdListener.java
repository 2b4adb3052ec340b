/*
 * Handles a MAX banner view's events: the view is made visible once an ad loads or is displayed,
 * and a failed load asks the same view to load again; the other callbacks do nothing.
 */
package com.obvotec.status.saver.a4_recover_chats;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public final class BannerAdListener implements MaxAdViewAdListener {
    /**
     * The banner view this listener shows and reloads.
     */
    public final MaxAdView adView;

    public BannerAdListener(MaxAdView maxAdView) {
        this.adView = maxAdView;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        this.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        // The reload starts at once, so each failure leads straight to another request.
        this.adView.loadAd();
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        this.adView.setVisibility(View.VISIBLE);
    }
}
