/*
 * Opens a zoomable popup of a comment's photo, unless the activity is finishing.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.pops.pop_imagezoom_comment;

class CommentAdapter$ImageZoomClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$ImageZoomClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View view) {
        // Only media type 0 opens the zoom popup. Comments of any other type do nothing on this
        // tap.
        if (comment.getTypeMedia() == 0) {
            pop_imagezoom_comment imgPop = new pop_imagezoom_comment();
            // The popup is given only the photo address from the comment.
            imgPop.urlimage = comment.getPhotoComment();
            if (!((Activity) adapter.context).isFinishing()) {
                imgPop.show(((Activity) adapter.context).getFragmentManager(), "");
            }
        }
    }
}
