/*
 * Click handler that makes the owning fragment follow the author of its current post, looking up
 * the news item and its user at click time rather than at construction.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$FollowTextClickListener implements View.OnClickListener {
    final ChildFragment fragment;

    ChildFragment$FollowTextClickListener(ChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.followuser(fragment.getActivity(), fragment.news.getContent().getUser());
    }
}
