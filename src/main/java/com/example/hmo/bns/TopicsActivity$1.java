package com.example.hmo.bns;

import android.view.View;

class TopicsActivity$1 implements View.OnClickListener {
    final TopicsActivity activity;

    TopicsActivity$1(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
