/*
 * Handles full-screen events of an AdMob interstitial through the activity held by its
 * AdmobInterstitialLoader. Showing the ad clears the activity's stored ad, and dismissing it runs
 * the activity's back action.
 */
package com.example.hmo.bns;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdmobFullScreenCallback extends FullScreenContentCallback {
    AdmobFullScreenCallback(AdmobInterstitialLoader admobInterstitialLoader) {
        callback = admobInterstitialLoader;
    }

    public void onAdClicked() {
        super.onAdClicked();
    }

    public void onAdDismissedFullScreenContent() {
        callback.activity.onBackPressed();
    }

    /**
     * A failure to show changes nothing, so the stored ad stays set.
     */
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdImpression() {
        super.onAdImpression();
    }

    public void onAdShowedFullScreenContent() {
        callback.activity.admobInterstitialAd = null;
    }

    final AdmobInterstitialLoader callback;
}
