/*
 * Click listener held by the posts loading task; each click reloads the posts screen through the
 * task's activity and its refreshAll.
 */
package com.example.hmo.bns;

import android.view.View;

class MyPostsActivity$loadingPostsTask$TryAgainClickListener implements View.OnClickListener {
    final MyPostsActivity$loadingPostsTask task;

    MyPostsActivity$loadingPostsTask$TryAgainClickListener(MyPostsActivity$loadingPostsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.activity.refreshAll();
    }
}
