/*
 * Click handler on the three-dots button that passes the fragment's whole news item, not just its
 * content, to userPostThreeDots.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$MoreOptionsClickListener implements View.OnClickListener {
    final ChildFragment fragment ;

    ChildFragment$MoreOptionsClickListener(ChildFragment fragment){
            this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.userPostThreeDots(fragment.news);
    }
}
