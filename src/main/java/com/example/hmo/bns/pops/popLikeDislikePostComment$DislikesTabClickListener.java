/*
 * Click handler for the dislikes tab: asks the owning popLikeDislikePostComment to refresh with 2,
 * where the likes-tab handler passes 1.
 */
package com.example.hmo.bns.pops;

import android.view.View;

class popLikeDislikePostComment$DislikesTabClickListener implements View.OnClickListener {
   final popLikeDislikePostComment owner;

    popLikeDislikePostComment$DislikesTabClickListener(popLikeDislikePostComment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshall(2);
    }
}
