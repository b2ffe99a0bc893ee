package com.example.hmo.bns;

import android.view.View;

import ma.safe.bnflash.R;

class BackClickListener implements View.OnClickListener {
    final MessagesACtivity activity;

    BackClickListener(MessagesACtivity a){
        activity = a;
    }


    @Override
    public void onClick(View view) {
        // The transition override follows onBackPressed so it applies to the finish that call
        // performs.
        activity.onBackPressed();
        activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
    }
}
