/*
 * Receives the result of an AdMob interstitial load for NewsVideoActivity. A success marks the
 * interstitial as loaded, stores the ad and attaches an AdmobFullScreenCallback. A failure clears
 * the stored ad and, on a first attempt, asks the activity to load again.
 */
package com.example.hmo.bns;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdmobInterstitialLoader extends InterstitialAdLoadCallback {
    AdmobInterstitialLoader(NewsVideoActivity newsVideoActivity, Boolean bool) {
        activity = newsVideoActivity;
        retryOnFail = bool;
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.i("#####", loadAdError.getMessage());
        activity.admobInterstitialAd = null;
        // A loader made with FALSE retries once and passes TRUE, so a second failure ends the
        // chain.
        if (!retryOnFail) {
            NewsVideoActivity newsVideoActivity = activity;
            newsVideoActivity.admobInterstitial(newsVideoActivity.interstitialadunit, Boolean.TRUE);
        }
    }

    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        activity.isInterstitialloaded = true;
        activity.admobInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new AdmobFullScreenCallback(this));
    }

    final NewsVideoActivity activity;
    final private Boolean retryOnFail;
}
