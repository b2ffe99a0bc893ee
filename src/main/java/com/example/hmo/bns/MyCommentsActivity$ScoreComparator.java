/*
 * Sorts comments by score, highest first, and breaks ties by ascending id. The activity passed in
 * is not kept.
 */
package com.example.hmo.bns;

import com.example.hmo.bns.models.Comment;

import java.util.Comparator;

class MyCommentsActivity$ScoreComparator implements Comparator<Comment> {
    MyCommentsActivity$ScoreComparator(MyCommentsActivity activity) {
    }

    public int compare(Comment c1, Comment c2) {
        int p1 = c1.getComScore();
        int p2 = c2.getComScore();
        if (p1 != p2) {
            try {
                // E.g. scores 5 and 3 give 3 - 5 = -2, so the comment with 5 comes first.
                return p2 - p1;
            } catch (Exception ex) {
            }
        }
        try {
            return c1.getId() - c2.getId();
        } catch (Exception e) {
            return 0;
        }
    }
}
