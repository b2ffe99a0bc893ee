/*
 * Click handler for the likes tab: asks the owning popLikeDislikePostComment to refresh with 1,
 * where the dislikes-tab handler passes 2.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class popLikeDislikePostComment$LikesTabClickListener implements View.OnClickListener {
   final popLikeDislikePostComment owner;

    popLikeDislikePostComment$LikesTabClickListener(popLikeDislikePostComment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshall(1);
    }
}
