/*
 * Handles the back button of the liked-by list. It only dismisses the owning dialog fragment.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class pop_users_likedPost$BackClickListener implements View.OnClickListener {
    final pop_users_likedPost owner;

    pop_users_likedPost$BackClickListener(pop_users_likedPost pop_users_likedPost) {
        owner = pop_users_likedPost;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
