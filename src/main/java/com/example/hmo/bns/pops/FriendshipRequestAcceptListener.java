/*
 * Handles the accept button of the friendship-request dialog. It sends status 1 for the fragment's
 * user through DAOG2, shows a confirmation toast, follows that user, marks the user's friendship
 * as 1, refreshes newsadapter and closes the dialog.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class FriendshipRequestAcceptListener implements View.OnClickListener {
    final pop_friendship_request fragment;
    FriendshipRequestAcceptListener(pop_friendship_request fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        DAOG2.updaterequestfriendship(fragment.getActivity(), fragment.user, 1);


        Tools.toast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.friendship_accepted), 0);

        fragment.followuser(fragment.user);

        // The friendship update and adapter refresh are wrapped together, so a failure here, such
        // as newsadapter never being set, still lets the dialog close below.
        try
        {
            fragment.user.setFriendship(1);
            fragment.newsadapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        fragment.dismiss();

    }
}
