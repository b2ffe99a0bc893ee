/*
 * Scrolls the sub-comments screen to one row and blinks it, ignoring any failure.
 */
package com.example.hmo.bns.pops;

import java.util.Objects;

public final class ScrollToCommentRunnable2 implements Runnable {
    public final commentSubComsPop.loadingSubCommentsTask task;
    public final int position;

    public ScrollToCommentRunnable2(commentSubComsPop.loadingSubCommentsTask task, int position) {
        this.task = task;
        this.position = position;
    }

    // Scrolls to the comment row at the given 1-based position and highlights it
    @Override
    public final void run() {
        commentSubComsPop.loadingSubCommentsTask task = this.task;
        int position = this.position;
        Objects.requireNonNull(task);
        try {
            // The target is the list's own Y plus the row's Y inside it, so a list at 300 and a
            // row at 120 give 420. An index with no attached child makes getChildAt return null,
            // and the exception is swallowed below.
            int move_to = (int) (((float) task.fragment.cmRecyclerView.getY()) + task.fragment.cmRecyclerView.getChildAt(position - 1).getY());
            task.fragment.commentsNestedScrollView.smoothScrollTo(0, move_to);
            task.fragment.cmAdapter.blinkRow(position - 1);
        } catch (Exception e) {
        }
    }
}
