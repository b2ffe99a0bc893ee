/*
 * Orders a post's comments so that the most prominent come first. Comments are compared by the
 * author's user popularity, then by comment score, then by the author's karma, each in descending
 * order. Comment id in ascending order breaks any remaining tie. The raw Comparator method casts
 * both arguments to PostComment.
 */
package com.example.hmo.bns;

import com.example.hmo.bns.models.PostComment;

import java.util.Comparator;

class ReadPostActivity$CommentRankComparator implements Comparator
{
    ReadPostActivity$CommentRankComparator(ReadPostActivity activity) {}
    
    public int compare(PostComment o1, PostComment o2)
    {
        int i;
        int j;
        // Swapping the operands gives descending order: popularity 5 against 2 returns 2 - 5 = -3,
        // so the comment by the more popular author sorts first.
        if (o1.getUser().getUserpopularity() != o2.getUser().getUserpopularity()) {
            try
            {
                i = o2.getUser().getUserpopularity();
                j = o1.getUser().getUserpopularity();
                return i - j;
            }
            catch (Exception e)
            {

            }
        }
        if (o1.getComScore() != o2.getComScore()) {
            try
            {
                i = o2.getComScore();
                j = o1.getComScore();
                return i - j;
            }
            catch (Exception e)
            {

            }
        }
        if (o1.getUser().getKarma() != o2.getUser().getKarma()) {
            try
            {
                i = o2.getUser().getKarma();
                j = o1.getUser().getKarma();
                return i - j;
            }
            catch (Exception e)
            {

            }
        }
        // When every earlier key is equal, the lower id comes first; for example, ids 40 and 41
        // return -1.
        try
        {
            i = o1.getId();
            j = o2.getId();
            return i - j;
        }
        catch (Exception e) {}
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compare((PostComment) lhs, (PostComment) rhs);
    }
}
