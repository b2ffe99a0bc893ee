/*
 * Scroll listener for the posts list, reached through its loading task. When the endless-scroll
 * base asks for more rows, it starts a more-posts task on the activity, unless the activity's flag
 * says a load is running.
 */
package com.example.hmo.bns;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

class MyPostsActivity$loadingPostsTask$LoadMoreScrollListener extends EndlessRecyclerViewScrollListener {
    final MyPostsActivity$loadingPostsTask task;

    MyPostsActivity$loadingPostsTask$LoadMoreScrollListener(MyPostsActivity$loadingPostsTask task, StaggeredGridLayoutManager layoutManager, int visibleThreshold) {
        super(layoutManager, visibleThreshold);
        this.task = task;
    }

    public void onLoadMore(int page, int totalItemsCount) {
        if (!task.activity.taskCurrentlyLoading) {
            // The task is stored on the activity, replacing any earlier one; this listener never
            // sets the loading flag.
            task.activity.taskLoadingMorePosts = new MyPostsActivity$loadingMorePostsTask(task.activity);
            task.activity.taskLoadingMorePosts.execute(new String[0]);
        }
    }
}
