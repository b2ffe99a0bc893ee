/*
 * Loads a post's comments on a worker thread and sorts them into the activity's shared
 * collections, then rebuilds the comment list on the UI thread. Top-level comments are split into
 * a pinged comment, the user's own comments and comments from followed users. Subcomments are only
 * counted. onPreExecute shows the loading view and onPostExecute hides it, with each UI step in
 * its own try so one failure does not skip the rest.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.PostCommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.PostComment;

import java.util.Iterator;

class ReadPostActivity$loadingCommentsTask extends AsyncTask<String, String, String>
{
    final ReadPostActivity activity;
    
    protected void onPostExecute(String s)
    {
        super.onPostExecute(s);
        try
        {
            activity.refreshBlockCommentsHeader(activity.post.getComments().size());
        }
        catch (Exception e) {}
        try
        {
            activity.getCommentsToN(7, true);
            activity.cmAdapter.notifyDataSetChanged();
        }
        catch (Exception e) {}
        try
        {
            // Span count 1 with orientation 1 (vertical) gives a plain single-column list. The
            // adapter is then rebuilt over activity.comments, replacing the one notified just
            // above.
            activity.layoutManager = new StaggeredGridLayoutManager(1, 1);
            activity.cmRecyclerView.setLayoutManager(activity.layoutManager);
            activity.cmAdapter = new PostCommentAdapter(activity.comments, activity.getActivity(), activity.addCommentTxt, true, null, null, null, false);
            activity.cmRecyclerView.setAdapter(activity.cmAdapter);
            ViewCompat.setNestedScrollingEnabled(activity.cmRecyclerView, false);
        }
        catch (Exception e) {}
        // The count covers every loaded item, subcomments included. With none loaded, the whole
        // comments block is hidden.
        if (activity.loadedCommets.size() > 0) {
            activity.total_comments.setText(String.valueOf(activity.loadedCommets.size()));
        }else{
            activity.block_comments.setVisibility(View.GONE);
        }
        try
        {
            // Scrolling happens only when the first top-level comment is the pinged one. An empty
            // list makes get(0) throw, and the catch turns that into no scroll. A positive
            // pingSubcomment also opens that subcomment's popup.
            if ((activity.pingComment == ((PostComment) activity.post.getComments().get(0)).getId()) && (activity.post.getComments().size() > 0))
            {
                activity.scrollToView(activity.scroll, activity.targetView);
                if (activity.pingSubcomment > 0) {
                    activity.cmAdapter.openSubcommentPop((PostComment) activity.post.getComments().get(0), activity.pingSubcomment);
                }
            }
        }
        catch (Exception e) {}
        // This runs after every guarded step, so the loading view is hidden even if those steps
        // failed.
        activity.loadingcomment.setVisibility(View.GONE);
        try
        {
            if ((activity.iWantToComment) && (activity.post.getComments().size() > 0))
            {
                 activity.scrollToView(activity.scroll, activity.targetView);
            }
        }
        catch (Exception e) {}
    }
    
    ReadPostActivity$loadingCommentsTask(ReadPostActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * Replaces the loaded list, and totalcomments counts subcomments too. It clears the groups and
     * the post's comment list before refilling them, so a rerun does not duplicate entries.
     */
    protected String loadComments()
    {
        try
        {
            activity.loadedCommets = DAOG2.getPostComments(activity.post, activity.getActivity(), activity.fromNotification, activity.fromDeepLink);
            activity.totalcomments = activity.loadedCommets.size();
            activity.myComments.clear();
            activity.followedComments.clear();
            activity.pendingComments.clear();
            activity.post.getComments().clear();
            Iterator iterator = activity.loadedCommets.iterator();
            while (iterator.hasNext())
            {
                PostComment comment = (PostComment) iterator.next();
                // A subcomment value of 0 marks a top-level comment. Each one is added to the
                // post's list even if classifying it throws. The pinged comment goes into no
                // group. An empty email skips grouping, and own comments take precedence over
                // followed ones.
                if (comment.getSubcomment() == 0)
                {
                    try
                    {
                        if (comment.getId() == activity.pingComment) {
                            activity.pingedComment = comment;}
                        else if (!activity.me.getEmail().isEmpty()) {
                            if (activity.isItMyComment(activity.me, comment)) {
                            activity.myComments.add(comment);
                        }
                        else if (activity.doIFollowHem(comment)) {
                        activity.followedComments.add(comment);
                    }}
                    }
                    catch (Exception e) {}
                    activity.post.getComments().add(comment);
                }
                else
                {
                    activity.addSubcommentCounter(comment);
                }
            }
            activity.addAllCommentsSmartly();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String doInBackground(String[] params) {
        return loadComments();
    }

    /**
     * Runs on the UI thread before doInBackground and shows the loading view.
     */
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.loadingcomment.setVisibility(View.VISIBLE);
    }
}
