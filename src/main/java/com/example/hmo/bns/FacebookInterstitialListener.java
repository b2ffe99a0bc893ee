/*
 * Tracks a Facebook interstitial for NewsVideoActivity: a load sets isInterstitialloaded, and
 * dismissal runs the activity's back action. Errors, clicks, display and impressions are ignored,
 * so a load error leaves isInterstitialloaded unchanged.
 */
package com.example.hmo.bns;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialListener implements InterstitialAdListener {
    FacebookInterstitialListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void onAdClicked(Ad ad) {}

    public void onAdLoaded(Ad ad) {
        activity.isInterstitialloaded = true;
    }

    public void onError(Ad ad, AdError adError) {}

    public void onInterstitialDismissed(Ad ad) {
        activity.onBackPressed();
    }

    public void onInterstitialDisplayed(Ad ad) {}

    public void onLoggingImpression(Ad ad) {}

    private final NewsVideoActivity activity;
}
