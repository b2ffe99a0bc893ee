/*
 * Sorts comments by ascending id: for ids 3 and 7, compare returns -4.
 */
package com.example.hmo.bns.adapters;

import com.example.hmo.bns.models.Comment;

import java.util.Comparator;

class CommentAdapter$IdComparator implements Comparator<Comment> {
    CommentAdapter$IdComparator(CommentAdapter adapter) {
    }

    public int compare(Comment b1, Comment b2) {
        try {
            return b1.getId() - b2.getId();
        } catch (Exception e) {
            // If reading an id throws, the pair counts as equal.
            return 0;
        }
    }
}
