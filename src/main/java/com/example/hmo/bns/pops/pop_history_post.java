/*
 * Shows the history of a news post as a list in a dialog. The caller sets the public news field,
 * and onCreateDialog then builds a single-column RecyclerView whose adapter is given myDataset and
 * starts loadingHistoryTask. That task clears the list and adds the DAOG2.getPostHistory results
 * in the background. It then appends the post's current text and time as the last row and
 * refreshes the adapter. The back button dismisses the dialog.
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

import com.example.hmo.bns.adapters.HistoryPostAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.HistoryPost;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class pop_history_post extends DialogFragment {

        private RecyclerView listhistoryView;

        ProgressBar loading;


        private ImageButton goBackBtn;
        /**
         * Post whose history is listed. The adapter and the task both read it, so it must be set
         * before onCreateDialog runs.
         */
        public News news;

        HistoryPostAdapter mAdapter;
        /**
         * Row list that both mAdapter and loadingHistoryTask use, holding HistoryPost items.
         */
        ArrayList myDataset = new ArrayList<HistoryPost>();

        private StaggeredGridLayoutManager mLayoutManager;


        public pop_history_post() {
        }




        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = new Dialog(getActivity());


            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            Helpers.copyWindowAttributes(dialog, lp);
            lp.windowAnimations = R.style.DialogAnimation;
            Helpers.applyWindowParams(dialog, lp, 1, 1024, 1024);


            // This call is given R.id.listhistoryView, and its result is used as the list view.
            listhistoryView=(RecyclerView) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_history_post, -1, -1), dialog, 81, R.id.listhistoryView);

                loading=(ProgressBar)dialog.findViewById(R.id.loading);

                goBackBtn= (ImageButton)dialog.findViewById(R.id.goBackBtn);

                // One span in vertical orientation makes a single-column list.
                mLayoutManager = new StaggeredGridLayoutManager(1,1);
                listhistoryView.setLayoutManager(mLayoutManager);

                mAdapter=new HistoryPostAdapter(myDataset,getActivity(),this,news);

                listhistoryView.setAdapter(mAdapter);

                // Exceptions from starting the task are ignored, so the dialog still opens.
                try {
                    new loadingHistoryTask().execute();
                } catch (Exception ignored) {
                }


            goBackBtn.setOnClickListener(new HistoryPostBackListener(this));



            // Showing is skipped when the activity is finishing, but the dialog is returned either
            // way.
            if (!getActivity().isFinishing())
            {
                dialog.show();
            }

            return dialog;
        }

    /**
     * Loads the post history off the UI thread. Its String result is always null, and the rows
     * travel through myDataset.
     */
    class loadingHistoryTask extends AsyncTask<String, Void, String> {

        protected String fetchPostHistory() {

            try {

               // Any exception is swallowed, and the list then holds only the current row added in
               // onPostExecute.
               myDataset.addAll( DAOG2.getPostHistory(getActivity(),news));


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
            return fetchPostHistory();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

                loading.setVisibility(View.GONE);


                    try
                    {

                        // Example: with three fetched entries the list ends with four rows, and
                        // the fourth takes its text and time from news.getContent(). If news or
                        // its content is null, this row is skipped.
                        HistoryPost  historyPost=new HistoryPost();


                        historyPost.setTextpost(news.getContent().getText());
                        historyPost.setTimeago(news.getContent().getTime());


                        myDataset.add(historyPost);
                    }
                    catch (Exception ignored){}


                    try {

                        // The refresh comes after the history rows and the current row are both in
                        // place.
                        mAdapter.notifyDataSetChanged();

                    }
                    catch (Exception e)
                    {

                    }


        }
    }
    }
