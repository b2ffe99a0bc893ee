/*
 * Orders comments for display: higher comment score first, then higher author karma, then lower
 * id.
 */
package com.example.hmo.bns;

import com.example.hmo.bns.models.Comment;

import java.util.Comparator;

class CommentComparator implements Comparator<Comment> {
    CommentComparator(NewsVideoActivity newsVideoActivity) {}

    public int compare(Comment comment, Comment comment2) {
        if (comment.getComScore() != comment2.getComScore()) {
            try {
                // Subtracting the first from the second gives descending order; e.g. scores 3 and
                // 7 return 4, so the score-7 comment sorts first.
                return comment2.getComScore() - comment.getComScore();
            } catch (Exception unused) {
            }
        }
        if (comment.getUser().getKarma() != comment2.getUser().getKarma()) {
            try {
                return comment2.getUser().getKarma() - comment.getUser().getKarma();
            } catch (Exception unused2) {
            }
        }
        try {
            return comment.getId() - comment2.getId();
        } catch (Exception unused3) {
            return 0;
        }
    }
}
