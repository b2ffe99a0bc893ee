/*
 * Handles the back button of the blocked-users list. It only dismisses the owning dialog fragment.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class popblockedusers$BackClickListener implements View.OnClickListener {
    final popblockedusers owner;

    popblockedusers$BackClickListener(popblockedusers popblockedusers1) {
        owner = popblockedusers1;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
