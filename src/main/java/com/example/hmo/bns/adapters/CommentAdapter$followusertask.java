/*
 * Sends a follow request for one user off the UI thread and reports the result with a toast. The
 * outcome is passed through the static CommentAdapter.res2 rather than the task's return value:
 * requestFollow writes it in the background and onPostExecute reads it on the UI thread. A value
 * of 1 shows the follow-limit message. Any other value records the follow locally, tracks
 * engagement with weight 10 and hides the row's follow block.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class CommentAdapter$followusertask extends AsyncTask<String, String, String> {
    private Context context;
    private User user;
    private CommentAdapter$myViewHolder viewHolder;

    protected String requestFollow() {
        try {
            // The field is static, so every adapter and every follow task shares it. If the call
            // throws, the field keeps whatever value it already held, and onPostExecute acts on
            // that value.
            CommentAdapter.res2 = DAOG2.followuser(this.user, 1, this.context);
        } catch (Exception e) {
        }
        return null;
    }

    protected String doInBackground(String... params) {
        return requestFollow();
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String string;
        // Only 1 counts as refusal. Every other value, including the field's initial 0, takes the
        // success path.
        if (CommentAdapter.res2 == 1) {
            string = this.context.getResources().getString(R.string.you_have_reached_the_limit_following);
        } else {
            DBS.followuser(this.user);
            Comment.trackengagement(this.context, this.user, 10);
            // 8 is View.GONE, so the follow control disappears from the row that was tapped.
            this.viewHolder.followblock.setVisibility(8);
            string = String.format("%s %s", new Object[]{this.user.getName(), this.context.getResources().getString(R.string.followedsuccesfully)});
        }
        Tools.toast(this.context, string, 0);
    }

    CommentAdapter$followusertask(Context context, User user, CommentAdapter$myViewHolder myViewHolder) {
        this.context = context;
        this.user = user;
        this.viewHolder = myViewHolder;
    }
}
