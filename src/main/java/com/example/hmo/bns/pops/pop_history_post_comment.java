/*
 * Shows the history of a post comment as a list in a dialog, reusing the comment-history layout.
 * The caller sets the public comment field, and onCreateDialog then builds a single-column
 * RecyclerView whose adapter is given myDataset and starts loadingHistoryTask. That task gathers
 * DAOG2.getPostCommentHistory results into its own list in the background. It then moves them into
 * myDataset on the UI thread, appends the comment's current text and age as the last row and
 * refreshes the adapter.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.HistoryPostCommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.HistoryComment;
import com.example.hmo.bns.models.PostComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class pop_history_post_comment extends DialogFragment {

        private RecyclerView listhistoryView;

        ProgressBar loading;


        private ImageButton goBackBtn;
        /**
         * Post comment whose history is listed. The adapter and the task read it, so it must be
         * set before onCreateDialog runs.
         */
        public PostComment comment;

        HistoryPostCommentAdapter mAdapter;
        ArrayList myDataset = new ArrayList<HistoryComment>();

        private StaggeredGridLayoutManager mLayoutManager;


        public pop_history_post_comment() {
        }




        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = new Dialog(getActivity());


            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            Helpers.copyWindowAttributes(dialog, lp);
            lp.windowAnimations = R.style.DialogAnimation;
            Helpers.applyWindowParams(dialog, lp, 1, 1024, 1024);


            // This reuses the pop_history_comment layout. The call is given R.id.listhistoryView,
            // and its result is used as the list view.
            listhistoryView=(RecyclerView) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_history_comment, -1, -1), dialog, 81, R.id.listhistoryView);

                loading=(ProgressBar)dialog.findViewById(R.id.loading);

                goBackBtn= (ImageButton)dialog.findViewById(R.id.goBackBtn);

                // One span in vertical orientation makes a single-column list.
                mLayoutManager = new StaggeredGridLayoutManager(1,1);
                listhistoryView.setLayoutManager(mLayoutManager);

                mAdapter=new HistoryPostCommentAdapter(myDataset,getActivity(),this,comment);

                listhistoryView.setAdapter(mAdapter);


            goBackBtn.setOnClickListener(new HistoryPostCommentBackListener(this));

                // Exceptions from starting the task are ignored, so the dialog still opens with an
                // empty list.
                try {
                    new loadingHistoryTask().execute();
                } catch (Exception ignored) {
                }



            if (!getActivity().isFinishing())
            {
                dialog.show();
            }

            return dialog;
        }

    class loadingHistoryTask extends AsyncTask<String, Void, String> {

        /**
         * Holds the results of the background step. They reach myDataset only in onPostExecute, on
         * the UI thread, after the clear in onPreExecute.
         */
        private final ArrayList fetched = new ArrayList<HistoryComment>();

        protected String fetchPostCommentHistory() {

            try {

               // Any exception is swallowed, which leaves fetched empty and the list with only the
               // current row.
               fetched.addAll( DAOG2.getPostCommentHistory(getActivity(),comment));


            } catch (Exception ignored) {
            }

            return null;
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);



            try
            {
                // Clearing first keeps rows from an earlier run from being repeated.
                myDataset.clear();
            } catch (Exception ignored) {
            }

        }

        protected String doInBackground(String[] params) {
            return fetchPostCommentHistory();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

                loading.setVisibility(View.GONE);

                // Example: three fetched entries plus the current comment give four rows, with the
                // current one last.
                myDataset.addAll(fetched);


                    try
                    {

                        // If comment is null, building this row throws and is skipped, so only the
                        // fetched history is shown.
                        HistoryComment historyComment=new HistoryComment();


                        historyComment.setTextcomment(comment.getComment());
                        historyComment.setTimeago(comment.getAgo());


                        myDataset.add(historyComment);
                    }
                    catch (Exception ignored){}


                    try {

                        // The refresh comes after the merged history rows and the current row are
                        // both in place.
                        mAdapter.notifyDataSetChanged();

                    }
                    catch (Exception e)
                    {

                    }
        }
    }
    }
