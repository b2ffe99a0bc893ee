/*
 * Click listener on the welcome page that opens the privacy policy page in the privacy-policy
 * dialog fragment. If creating or showing that dialog throws, it shows a please-wait toast
 * instead.
 */
package com.example.hmo.bns;

import android.view.View;

import com.example.hmo.bns.pops.privacyPolicy;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class WelcomePageActivity$PrivacyPolicyClickListener implements View.OnClickListener{

    final WelcomePageActivity activity;

    @Override
    public void onClick(View v) {
        // Nothing happens once the activity is closing, so no dialog is attached to a screen on
        // its way out.
        if( ! activity.isFinishing() ) {
            try {
                privacyPolicy privacy = new privacyPolicy();
                privacy.link = "https://news.publisher.example/privacy/";
                // The finishing state is checked again just before show, right after the dialog is
                // built.
                if( ! activity.isFinishing() )
                    privacy.show(activity.getFragmentManager(), "");
            }catch (Exception e){
                // A failure becomes a short please-wait message rather than a crash.
                Tools.showToast(activity.getResources().getString(R.string.wait_plz), activity.getActivity());
            }
        }
    }

    WelcomePageActivity$PrivacyPolicyClickListener(final WelcomePageActivity activity){
        this.activity = activity;
    }
}
