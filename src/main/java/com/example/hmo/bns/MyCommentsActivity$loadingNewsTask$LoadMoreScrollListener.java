/*
 * Scroll listener for the comments list. When the endless-scroll base asks for more rows, it
 * starts a new more-comments task on the activity, unless the activity's flag says a load is
 * already running.
 */
package com.example.hmo.bns;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

class MyCommentsActivity$loadingNewsTask$LoadMoreScrollListener extends EndlessRecyclerViewScrollListener {
    final MyCommentsActivity$loadingNewsTask task;

    MyCommentsActivity$loadingNewsTask$LoadMoreScrollListener(MyCommentsActivity$loadingNewsTask task, StaggeredGridLayoutManager layoutManager, int visibleThreshold) {
        super(layoutManager, visibleThreshold);
        this.task = task;
    }

    public void onLoadMore(int page, int totalItemsCount) {
        if (!task.activity.taskCurrentlyLoading) {
            // The new task is stored on the activity and replaces any earlier reference; this
            // listener never sets the loading flag itself.
            task.activity.taskLoadingMoreNews = new MyCommentsActivity$loadingMoreNewsTask(task.activity);
            task.activity.taskLoadingMoreNews.execute(new String[0]);
        }
    }
}
