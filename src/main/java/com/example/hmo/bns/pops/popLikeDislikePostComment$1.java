package com.example.hmo.bns.pops;

import android.view.View;

/**
 * Likes tab click: reloads the list with type 1.
 */
class popLikeDislikePostComment$1 implements View.OnClickListener {
   final popLikeDislikePostComment owner;

    popLikeDislikePostComment$1(popLikeDislikePostComment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshall(1);
    }
}
