/*
 * Handles the get-started tap by recording consent first. The first tap asks the activity to
 * resolve the location. Later taps, or a location attempt that throws, go straight to language
 * selection.
 */
package com.example.hmo.bns;

import android.view.View;

import com.example.hmo.bns.tools.Tools;

class WelcomePageActivity$GetStartedClickListener implements View.OnClickListener {

    final WelcomePageActivity activity;

    @Override
    public void onClick(View v) {
        activity. mDestroyed = true;
        Tools.acceptConsent(activity.getActivity());
        // acceptClicked limits the location attempt to one tap. Every later tap skips it.
        if( !  activity.acceptClicked ){
            activity.acceptClicked = true;
            try {
                activity.displayLocation();
            }catch (Exception e){
                activity.gotoLangues();
            }
        }else{
            activity.gotoLangues();
        }
    }

    WelcomePageActivity$GetStartedClickListener(final WelcomePageActivity activity){
        this.activity = activity;
    }
}
