/*
 * Handles the deferred app link result: a link is sent on to DeepActivity under "splashDeepLink",
 * and otherwise the splash continues with the consent flag given at construction.
 */
package com.example.hmo.bns;

import android.content.Intent;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;

// Opens the deferred deep link, or continues the splash flow when none is available
class SplashActivity$DeferredLinkHandler implements AppLinkData.CompletionHandler {
    final SplashActivity activity;

    SplashActivity$DeferredLinkHandler(SplashActivity activity, Boolean p) {
        this.activity = activity;
        this.continueWithConsent = p;
    }

    /**
     * Passed unchanged to continueSplashWork.
     */
    final Boolean continueWithConsent;
    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        try {
            // A null appLinkData or a null target URI throws here, and that is how the no-link
            // case reaches the catch.
            final Uri appLinkUri= appLinkData.getTargetUri();
            Intent intent = new Intent(activity.getActivity(), DeepActivity.class);
            intent.putExtra("splashDeepLink",appLinkUri.toString());
            activity.startActivity(intent);

        }catch (Exception e){

            activity.continueSplashWork(continueWithConsent);

        }
    }
}
