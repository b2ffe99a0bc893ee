/*
 * On each scroll, slides sourceInfoBlock up or down depending on where sourceRectBlock sits on
 * screen, and records the result in sourceBlockAtTop.
 */
package com.example.hmo.bns;

import androidx.core.widget.NestedScrollView;

class SourceBlockScrollListener implements NestedScrollView.OnScrollChangeListener {
    SourceBlockScrollListener(NewsVideoActivity newsVideoActivity) {
        activity = newsVideoActivity;
    }

    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        try {
            int[] location = new int[2];
            activity.sourceRectBlock.getLocationOnScreen(location);
            // Acts when the topic title is non-empty or is the text "null"; an exception, such as
            // a null topic, skips the update.
            if (!activity.news.getTopic().getTitle().isEmpty() || activity.news.getTopic().getTitle().equals("null") || activity.news.getTopic().getTitle() == null) {
                // Uses the block's screen top minus its height; e.g. top 100 and height 120 give
                // -20, under 5, so the info block slides to the top.
                if ((location[1] - activity.sourceRectBlock.getHeight()) < 5) {
                    activity.slideToTop(activity.sourceInfoBlock);
                    activity.sourceBlockAtTop = Boolean.TRUE;
                    return;
                }
                activity.slideToBottom(activity.sourceInfoBlock);
                activity.sourceBlockAtTop = Boolean.FALSE;
            }
        } catch (Exception unused) {
        }
    }

    private final NewsVideoActivity activity;
}
