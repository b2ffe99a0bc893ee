/*
 * Shows one post comment with its sub-comments in a bottom dialog: the parent sits alone in an
 * upper list, and the sub-comments, filtered by ownership and approval, fill a lower list. A
 * caller must call init, and may set parentAdapter and pingComment, before the dialog is created,
 * because onCreateDialog reads them. onCreateDialog builds both lists and starts
 * loadingSubCommentsTask. That task waits half a second, fills Subcomments, sorts it and refreshes
 * the lower adapter, and can scroll to and blink one row. The invert button flips the id order
 * through orderingComments, which shares its ordering flag with the first call made during setup.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.PostCommentAdapter;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ma.safe.bnflash.R;

public class PostcommentSubComsPop extends DialogFragment{
    private EditText addCommentTxt;
    /**
     * Parent comment set by init; its sub-comments are the source for the lower list.
     */
    PostComment comment;
    /**
     * cmAdapter drives the sub-comment list and bigcmAdapter the single parent row.
     */
    public PostCommentAdapter cmAdapter,bigcmAdapter;
    public PostCommentAdapter parentAdapter;
    /**
     * Id of a sub-comment to scroll to and blink once loading ends; 0 or less turns this off.
     */
    public int pingComment =0;
    RecyclerView cmRecyclerView;
    ProgressBar loading;
    User me;
    NestedScrollView commentsNestedScrollView;

    private RecyclerView BigComment;
    private View invert;
    /**
     * Direction for the next orderingComments call: true sorts by ascending id and false by
     * descending; it is flipped after each call.
     */
    private boolean ordering = true;
    /**
     * Holds only the parent comment, so the upper list has exactly one row.
     */
    private ArrayList comments = new ArrayList();

    /**
     * Filtered and sorted sub-comments that back cmAdapter; filled only in onPostExecute.
     */
    ArrayList<PostComment> Subcomments = new ArrayList<>();
    /**
     * Returns the 1-based position of the sub-comment with this id in Subcomments, the filtered
     * and sorted list the rows show. For ids 7, 9, 12, looking up 9 gives 2. If the id is absent,
     * the result is the list size plus one.
     */
    final int getCommentPosition(int id){
        int index = 1;
        try {
            for(PostComment ct : Subcomments){
                if(ct.getId() == id){
                    return index;
                }
                index++;
            }
        }catch (Exception ignored){}
        return index;
    }
    /**
     * True when both users' emails are equal; any exception, such as a null user or email, gives
     * false.
     */
    final boolean isItMyComment(User me,PostComment comment){
        try{
           if( me.getEmail().equals(comment.getUser().getEmail())){
               return true;
           }
        }catch (Exception ignored){}
        return false;
    }
    /**
     * Sorts Subcomments by id in the direction the ordering flag gives, then inverts the flag so
     * the next call reverses it.
     */
    final void orderingComments(){
        try {

            if(ordering){
                Collections.sort(Subcomments, new Comparator<PostComment>() {
                    public int compare(PostComment o1, PostComment o2) {
                        try{
                            return o1.getId()-o2.getId();
                        }catch (Exception ignored){}
                        return 0;
                    }
                });
            }else {
                Collections.sort(Subcomments, new Comparator<PostComment>() {
                    public int compare(PostComment o1, PostComment o2) {
                        try{
                            return o2.getId()-o1.getId();
                        }catch (Exception ignored){}
                        return 0;
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Flipped even when sorting throws, so the direction still alternates on each call.
        ordering = !ordering;

    }

    public PostcommentSubComsPop(){}
    /**
     * Must run before onCreateDialog; addCommentTxt is handed to both adapters.
     */
    public void init(PostComment comment , EditText addCommentTxt){
        this.comment= comment;
        this.addCommentTxt = addCommentTxt;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        // The view returned for commentsNestedScrollView is kept as the scroller used later to
        // bring a pinged row into view.
        commentsNestedScrollView = (NestedScrollView) Helpers.configureDialogWindow( 0,Helpers.setDialogLayout(dialog , R.layout.pop_comment_sub_coms , ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT),dialog,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.commentsNestedScrollView);
        me = User.getUser(getActivity(),true);


        try {
            invert = (View) dialog.findViewById(R.id.invert);
            try {
                // The invert button is hidden when there are fewer than two sub-comments, or when
                // the list can't be read.
                if(comment.getSubComments().size()<2){
                    invert.setVisibility(View.GONE);
                } }catch (Exception ss){invert.setVisibility(View.GONE);}

            // Runs on the still-empty list only to flip ordering from true to false, so the first
            // invert tap sorts by descending id and the next by ascending.
            orderingComments();
            loading = (ProgressBar) dialog.findViewById(R.id.loading);
            // loading must be set first, because execute runs onPreExecute at once on this thread,
            // and onPreExecute shows it.
            new PostcommentSubComsPop.loadingSubCommentsTask(this).execute();
            try {
                comments.add(comment);
                BigComment = (RecyclerView) dialog.findViewById(R.id.BigComment);
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                BigComment.setLayoutManager(mLayoutManager);
                bigcmAdapter = new PostCommentAdapter(
                        comments,
                        getActivity(),
                        addCommentTxt,
                        true,
                        dialog,
                        parentAdapter,
                        this,
                        true);
                BigComment.setAdapter(bigcmAdapter);
            }catch (Exception ignored){
                // A failure while building either list closes the dialog.
                dismiss();
            }

            try {
                cmRecyclerView = (RecyclerView) dialog.findViewById(R.id.commentsList);
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                cmRecyclerView.setLayoutManager(mLayoutManager);
                cmAdapter = new PostCommentAdapter(
                        Subcomments,
                        getActivity(),
                        addCommentTxt,
                        true,
                        dialog,
                        parentAdapter,
                        this,
                        true);
                cmRecyclerView.setAdapter(cmAdapter);
            }catch (Exception ignored){
                dismiss();
            }

            dialog.findViewById(R.id.back).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }
            );
            invert.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderingComments();
                        // The adapter is notified because the sort reorders Subcomments in place,
                        // and Subcomments is cmAdapter's list.
                        cmAdapter.notifyDataSetChanged();

                    }
                }
            );
        }catch (Exception ignored){}
        return dialog;
    }


    /**
     * Delays loading by 500 ms on a worker thread; all list work happens in onPostExecute on the
     * UI thread, after the adapters set up in onCreateDialog exist.
     */
    private class loadingSubCommentsTask extends AsyncTask<String, String, String> {
        final PostcommentSubComsPop pop;
        public loadingSubCommentsTask(PostcommentSubComsPop pop){
            super();
            this.pop = pop;
        }
        protected String waitBeforeLoad() {

            try{
                Thread.sleep(500);
            }catch (Exception ignored){}
            return null;
        }

        protected String doInBackground(String... data) {

            return waitBeforeLoad();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // keep a sub-comment if the current user owns the parent or original comment, approval is off, or it is approved
                for (PostComment cm :(ArrayList<PostComment>) comment.getSubComments()) {
                    // Each condition is evaluated in order. Ownership of the original comment is
                    // checked through isItMyComment, so a null original comment counts as not mine.
                    if (isItMyComment(me, comment) || isItMyComment(me, cm.getOriginalComment()) || !comment.isApproveSubcomments() ||   cm.isApproved()) {
                        Subcomments.add(cm);
                    }
                }
            }catch (Exception ignored){}
            try {
                // Stable sort on approval alone: false sorts before true, so unapproved items lead
                // and each group keeps its prior order. For A approved, B not, C approved, the
                // result is B, A, C.
                Collections.sort(Subcomments, new Comparator<PostComment>() {
                    public int compare(PostComment o1, PostComment o2) {
                        try{
                            return Boolean.compare(o1.isApproved(), o2.isApproved());
                        }catch (Exception ignored){}
                        return 0;
                    }
                });
            }catch (Exception ignored){}


            // The adapter is told only after filtering and sorting, so its rows match the final
            // list.
            try{cmAdapter.notifyDataSetChanged();}catch (Exception ignored){}
            try{
                if(pingComment > 0 ){
                    if(Subcomments.size()>0){
                        // 1-based position in the sorted list; subtracting one gives the child
                        // index.
                        final int commentPosition = getCommentPosition( pingComment);
                        if(commentPosition>0){
                            try{
                                // Posted so it runs after the adapter's layout pass, when the rows
                                // exist as children.
                                cmRecyclerView.post(new Runnable(){
                                    @Override
                                    public final void run() {
                                        try {
                                            // The target y is the list's offset inside the
                                            // scroller plus the row's offset inside the list; a
                                            // list at 400 with a row at 250 scrolls to 650.
                                            pop.commentsNestedScrollView.smoothScrollTo(0, (int) (cmRecyclerView.getY() + cmRecyclerView.getChildAt(commentPosition - 1).getY()));
                                            cmAdapter.blinkRow(commentPosition - 1);
                                        }catch (Exception ignored){}
                                    }

                                });

                            }catch (Exception ignored){}


                        }

                    }
                }
            }catch (Exception ignored){}
            // Hidden last, once the filtered rows have been handed to the adapter.
            loading.setVisibility(View.GONE);
        }

    }
}
