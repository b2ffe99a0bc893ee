/*
 * Click handler for the back control of popLikeDislikePostComment: it dismisses the owning dialog
 * and does nothing else.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class popLikeDislikePostComment$BackClickListener implements View.OnClickListener {
   final popLikeDislikePostComment owner;

    popLikeDislikePostComment$BackClickListener(popLikeDislikePostComment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
