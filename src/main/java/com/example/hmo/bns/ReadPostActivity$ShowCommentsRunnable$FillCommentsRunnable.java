/*
 * Fills the activity's comment list for the post. It works out how many comments should show and
 * rebuilds the comments list from the post's comments, applying the filter when it is on. It then
 * refreshes the adapter, updates the load-more row and swaps the loading indicator for
 * blocklosdbtn. Each step has its own try, so a failure in one still lets the later steps run.
 */
package com.example.hmo.bns;

import android.view.View;

import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.tools.Tools;

import java.util.Iterator;

import ma.safe.bnflash.R;

class ReadPostActivity$ShowCommentsRunnable$FillCommentsRunnable implements Runnable
{
    final ReadPostActivity$ShowCommentsRunnable parent;
    
    ReadPostActivity$ShowCommentsRunnable$FillCommentsRunnable(ReadPostActivity$ShowCommentsRunnable parent)
    {
        this.parent = parent;
    }
    
    public void run()
    {
        // The limit is the number of comments already shown plus count, capped at the post's
        // total. With 10 shown, count 5 and 12 comments, the limit goes to 15 and then to 12. If
        // the current list can't be read, the limit stays at count.
        int limit = this.parent.count;
        try
        {
            limit += this.parent.activity.comments.size();
        }
        catch (Exception e)
        {

        }
        try
        {
            if (limit > this.parent.activity.post.getComments().size()) limit = this.parent.activity.post.getComments().size();
        }
        catch (Exception e)
        {

        }
        try
        {
            // The list is cleared and rebuilt from the start, so comments shown earlier are added
            // again in post order rather than appended to.
            this.parent.activity.comments.clear();
        }
        catch (Exception e)
        {

        }
        try
        {
            Iterator iterator = this.parent.activity.post.getComments().iterator();
            while (iterator.hasNext())
            {
                PostComment comment = (PostComment) iterator.next();
                // When unfiltered, every comment is kept. When filtered, a comment is kept if its
                // author's popularity is above -1, if isItMyComment says it belongs to me, or if
                // doIFollowHem says the user follows its author.
                if ((!this.parent.filtered) || (((this.parent.filtered) && (comment.getUser().getUserpopularity() > -1)) || (this.parent.activity.isItMyComment(this.parent.activity.me, comment))) || (this.parent.activity.doIFollowHem(comment))) {
                    this.parent.activity.comments.add(comment);
                }
                // stop once the requested number of comments is shown
                if ((this.parent.activity.comments.size() == limit) && (this.parent.count > 0)) {
                    // With a count of 0 or less the loop never stops early, so every comment that
                    // passes the filter is shown. When the filter drops comments, the limit may
                    // never be reached.
                    break;
                }
            }
        }
        catch (Exception e)
        {

        }
        this.parent.activity.cmAdapter.notifyDataSetChanged();
        try
        {
            // The load-more row shows the loadmoretest text with the remainComments number in
            // brackets, and it appears only when Tools.isHideComment is false. The row is hidden
            // when nothing remains.
            if (this.parent.activity.remainComments() > 0)
            {
                this.parent.activity.loadMoreComs.setText(this.parent.activity.getResources().getString(R.string.loadmoretest) + " " + '(' + this.parent.activity.remainComments() + ')');
                if (!Tools.isHideComment(this.parent.activity.getActivity())) {
                    this.parent.activity.loadMoreComsZone.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                this.parent.activity.loadMoreComsZone.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {}
        // This runs whatever happened above, so the loading indicator is always replaced by
        // blocklosdbtn.
        this.parent.activity.loadingcomment.setVisibility(View.GONE);
        this.parent.activity.blocklosdbtn.setVisibility(View.VISIBLE);
    }
}
