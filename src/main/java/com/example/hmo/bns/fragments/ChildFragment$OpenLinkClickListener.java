/*
 * Click handler that passes the content of the fragment's current news item to openLink, reading
 * that item at click time.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$OpenLinkClickListener implements View.OnClickListener {
    final ChildFragment fragment ;

    ChildFragment$OpenLinkClickListener(ChildFragment fragment){
            this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openLink(fragment.news.getContent());
    }
}
