/*
 * Opens the profile screen for a comment's author. The whole user object goes in the "user" extra,
 * and the adapter's slide transition animations are applied.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.models.Comment;

import ma.safe.bnflash.R;

class CommentAdapter$OpenProfileClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAdapter$OpenProfileClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    public void onClick(View v) {
        // An author with an empty name gets no profile screen, so the tap does nothing.
        if (!comment.getUser().getName().isEmpty()) {
            Intent intent = new Intent(adapter.context, ProfileActivity.class);
            intent.putExtra("user", comment.getUser());
            adapter.context.startActivity(intent);
            ((Activity) adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        }
    }
}
