/*
 * Click handler that passes the content of the fragment's current news item to xsharePost when the
 * share button is tapped.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$ShareClickListener implements View.OnClickListener {
    final ChildFragment fragment ;

    ChildFragment$ShareClickListener(ChildFragment fragment){
            this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.xsharePost(fragment.news.getContent());
    }
}
