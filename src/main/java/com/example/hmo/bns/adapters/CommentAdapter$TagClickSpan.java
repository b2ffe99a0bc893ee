/*
 * Clickable span for tags inside comment text. A URL starting with "#" opens multi-search with the
 * cleaned hashtag as the query. Any other URL is treated as a user's public key and opens that
 * profile. Both paths start an activity from the adapter's context, apply slide transitions, and
 * swallow any exception.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.example.hmo.bns.MultiSearchACtivity;
import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.models.User;

import ma.safe.bnflash.R;

class CommentAdapter$TagClickSpan extends ClickableSpan {
    final CommentAdapter adapter;
    final URLSpan span;

    CommentAdapter$TagClickSpan(CommentAdapter adapter, URLSpan urlSpan) {
        this.adapter = adapter;
        this.span = urlSpan;
    }

    public void onClick(View view) {
        // The tag type is decided once from the span's URL before either path runs.
        boolean ishashtag = span.getURL().startsWith("#");
        try {
            if (ishashtag) {
                // Every "#" is removed and "_" and "-" become spaces, so "#world_cup-final"
                // searches "world cup final".
                String search = span.getURL().replace("#", "").replace("_", " ").replace("-", " ");
                Intent intent = new Intent(adapter.context, MultiSearchACtivity.class);
                intent.putExtra("search", search);
                adapter.context.startActivity(intent);
                ((Activity) adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                // Returning here stops the hashtag path from also opening a profile.
                return;
            }
            // The new user has only its public key set, and the profile screen receives that
            // partial user.
            User user = new User();
            user.setPublickey(span.getURL());
            Intent intent2 = new Intent(adapter.context, ProfileActivity.class);
            intent2.putExtra("user", user);
            adapter.context.startActivity(intent2);
            ((Activity) adapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        } catch (Exception e) {
        }
    }
}
