package com.example.hmo.bns.fragments;

import android.view.View;

/**
 * Opens the post link in the in-app page loader.
 */
class ChildFragment$6 implements View.OnClickListener {
    final ChildFragment fragment ;

    ChildFragment$6(ChildFragment fragment){
            this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openLink(fragment.news.getContent());
    }
}
