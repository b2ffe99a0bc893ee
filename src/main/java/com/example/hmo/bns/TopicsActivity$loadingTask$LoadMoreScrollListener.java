/*
 * Endless-scroll listener for the topics grid. It is built from a loading task plus the grid's
 * staggered layout manager and visible-item threshold, which go to the base helper.
 */
package com.example.hmo.bns;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

 class TopicsActivity$loadingTask$LoadMoreScrollListener extends EndlessRecyclerViewScrollListener {
     final TopicsActivity$loadingTask task;

     TopicsActivity$loadingTask$LoadMoreScrollListener(TopicsActivity$loadingTask loadingTask, StaggeredGridLayoutManager layoutManager, int visibleThreshold) {
         super(layoutManager, visibleThreshold);
         // The task is kept so the load-more callback can read the activity's loading flag through
         // it.
         this.task = loadingTask;
     }



     @Override
     public void onLoadMore(int page, int totalItemsCount) {
         // further pages are not loaded
         if (task.activity.isLoading) {

         }else{

         }
     }
 }
