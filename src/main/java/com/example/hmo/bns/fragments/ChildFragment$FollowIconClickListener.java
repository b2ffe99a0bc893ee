/*
 * Click listener for the follow icon, doing the same as the follow block: onClick passes the
 * fragment's activity and news.getContent().getUser() to followuser.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

class ChildFragment$FollowIconClickListener implements View.OnClickListener {
    final ChildFragment fragment ;

    ChildFragment$FollowIconClickListener(ChildFragment fragment){
            this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.followuser(fragment.getActivity(), fragment.news.getContent().getUser());
    }
}
