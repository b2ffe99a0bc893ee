/*
 * Handles the refuse button of the friendship-request dialog. It sends status 2 for the fragment's
 * user through DAOG2, where the accept button sends 1, shows a refusal toast and closes the dialog
 * without following the user.
 */
package com.example.hmo.bns.pops;

import android.view.View;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class FriendshipRequestRefuseListener implements View.OnClickListener {
    final pop_friendship_request fragment;
    FriendshipRequestRefuseListener(pop_friendship_request fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        DAOG2.updaterequestfriendship(fragment.getActivity(), fragment.user, 2);


        Tools.toast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.friendship_refused), 0);

        fragment.dismiss();
    }
}
