/*
 * Click handler on a post's header row that opens ProfileActivity for the post's author, passed as
 * the "user" extra, with a slide-in transition.
 */
package com.example.hmo.bns.fragments;

import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.ProfileActivity;

import ma.safe.bnflash.R;

class ChildFragment$HeaderRowClickListener implements View.OnClickListener {
    final ChildFragment fragment;

    ChildFragment$HeaderRowClickListener(ChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown while building or launching the intent is caught and dropped, so a
        // failed lookup makes the click do nothing.
        try {
            Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
            intent.putExtra("user", fragment.news.getContent().getUser());
            fragment.startActivity(intent);
            // Must come right after startActivity, because Android applies the pending transition
            // to the launch that was just started.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        }catch (Exception e){

        }
    }
}
