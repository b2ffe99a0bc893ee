/*
 * Closes the friendship-request dialog by dismissing the Dialog object it was given, and swallows
 * any exception that dismiss throws.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.view.View;

class FriendshipRequestCloseListener implements View.OnClickListener {
    final Dialog dialog;
    FriendshipRequestCloseListener(pop_friendship_request fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        try {
            dialog.dismiss();

        } catch (Exception ignored) {

        }
    }
}
