/*
 * Endless-scroll listener for the user list of popLikeDislikePostComment: when the base class asks
 * for more items, it starts a loadingMoreUsersTask for the owner.
 */
package com.example.hmo.bns.pops;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

class popLikeDislikePostComment$loadingUsersTask$LoadMoreScrollListener extends EndlessRecyclerViewScrollListener {
   final popLikeDislikePostComment$loadingUsersTask task;

    popLikeDislikePostComment$loadingUsersTask$LoadMoreScrollListener(popLikeDislikePostComment$loadingUsersTask task, StaggeredGridLayoutManager mLayoutManager, int c_value) {
        super(mLayoutManager, c_value);
        this.task = task;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        try {
            // The owner's taskCurrentlyLoading flag blocks a second concurrent load; the started
            // task is kept in loadmoretask, and errors are swallowed.
            if (!task.owner.taskCurrentlyLoading) {
                task.owner.loadmoretask = new popLikeDislikePostComment$loadingMoreUsersTask(task.owner);
                task.owner.loadmoretask.execute();
            }
        } catch (Exception e) {

        }

    }
}
