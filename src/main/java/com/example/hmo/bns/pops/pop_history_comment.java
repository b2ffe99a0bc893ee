/*
 * Shows the history of a comment as a list in a dialog. The caller sets the public comment field,
 * and onCreateDialog then builds a single-column RecyclerView whose adapter is given myDataset and
 * starts loadingHistoryTask. That task clears the list and adds the DAOG2.getCommentHistory
 * results in the background. It then appends the comment's current text and age as the last row
 * and refreshes the adapter. The back button dismisses the dialog.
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

import com.example.hmo.bns.adapters.HistoryCommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.HistoryComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class pop_history_comment extends DialogFragment {

        private RecyclerView listhistoryView;

        ProgressBar loading;


        private ImageButton goBackBtn;
        /**
         * Comment whose history is listed. onCreateDialog hands it to the adapter, and the task
         * reads it, so it must be set before the dialog is created.
         */
        public Comment comment;

        HistoryCommentAdapter mAdapter;
        /**
         * Row list that both mAdapter and loadingHistoryTask use, holding HistoryComment items.
         */
        ArrayList myDataset = new ArrayList<HistoryComment>();

        private StaggeredGridLayoutManager mLayoutManager;


        public pop_history_comment() {
        }




        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = new Dialog(getActivity());


            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            Helpers.copyWindowAttributes(dialog, lp);
            lp.windowAnimations = R.style.DialogAnimation;
            Helpers.applyWindowParams(dialog, lp, 1, 1024, 1024);


            // This call is given R.id.listhistoryView, and its result is used as the list view.
            listhistoryView=(RecyclerView) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_history_comment, -1, -1), dialog, 81, R.id.listhistoryView);

                loading=(ProgressBar)dialog.findViewById(R.id.loading);

                goBackBtn= (ImageButton)dialog.findViewById(R.id.goBackBtn);

                // One span in vertical orientation makes a plain single-column list.
                mLayoutManager = new StaggeredGridLayoutManager(1,1);
                listhistoryView.setLayoutManager(mLayoutManager);

                // The adapter is given myDataset, which the task below fills before it calls
                // notifyDataSetChanged.
                mAdapter=new HistoryCommentAdapter(myDataset,getActivity(),this,comment);

                listhistoryView.setAdapter(mAdapter);

                // Exceptions from starting the task are ignored, so the dialog still opens.
                try {
                    new loadingHistoryTask().execute();
                } catch (Exception ignored) {
                }


            goBackBtn.setOnClickListener(new HistoryCommentBackListener(this));



            // The dialog is shown here as well as returned, and showing is skipped when the
            // activity is finishing.
            if (!getActivity().isFinishing())
            {
                dialog.show();
            }

            return dialog;
        }

    /**
     * Loads the history off the UI thread. Its String result is always null, and the data reaches
     * the screen through myDataset.
     */
    class loadingHistoryTask extends AsyncTask<String, Void, String> {

        protected String fetchCommentHistory() {

            try {

               // Fetched entries go in before the row that onPostExecute appends, so the current
               // text ends up last. Any exception here is swallowed, and the list then gets no
               // history rows.
               myDataset.addAll( DAOG2.getCommentHistory(getActivity(),comment));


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
                // Clearing first means rows from an earlier run of the task are not repeated.
                myDataset.clear();
            } catch (Exception ignored) {
            }

        }

        protected String doInBackground(String[] params) {
            return fetchCommentHistory();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

                loading.setVisibility(View.GONE);


                    try
                    {

                        // Example: with two fetched entries the list ends with three rows, and the
                        // third is built from comment.getComment() and comment.getAgo(). If
                        // building this row throws, for instance when comment is null, the history
                        // rows alone are shown.
                        HistoryComment  historyComment=new HistoryComment();


                        historyComment.setTextcomment(comment.getComment());
                        historyComment.setTimeago(comment.getAgo());


                        myDataset.add(historyComment);
                    }
                    catch (Exception ignored){}


                    try {

                        // The refresh comes after both the history rows and the current row are in
                        // place.
                        mAdapter.notifyDataSetChanged();

                    }
                    catch (Exception e)
                    {

                    }


        }
    }
    }
