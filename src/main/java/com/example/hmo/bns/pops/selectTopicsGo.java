/*
 * Shows a dialog with a three-column grid of the topics the user follows. The topics are loaded by
 * an AsyncTask. onCreateDialog sets up the window, binds the loading view, the back button and the
 * RecyclerView, then starts loadingTask. The task fills myDataset in the background. On the UI
 * thread it then either attaches a LargeTopicAdapter or dismisses the dialog when the list is
 * empty.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.LargeTopicAdapter;
import com.example.hmo.bns.data.DAOG2;

import java.util.ArrayList;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class selectTopicsGo extends DialogFragment {

    /**
     * Lazily created and reused, so getInstance hands back one shared fragment object.
     */
    private static DialogFragment dialogFragment;
    private ImageButton ic_back;

    View loading;

    /**
     * Filled on the worker thread by loadTopics and read afterwards on the UI thread by
     * showResults.
     */
    ArrayList myDataset = new ArrayList<>();

    RecyclerView mRecyclerView;
    LargeTopicAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;


    public static DialogFragment getInstance(){

        if(dialogFragment == null) dialogFragment = new selectTopicsGo();

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        // The params go straight to setAttributes here, with no call that sets a no-title feature
        // or the fullscreen flag.
        dialog.getWindow().setAttributes(params);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog.setContentView(R.layout.pop_select_topicgo);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // configure

        loading = Helpers.configureDialogWindow(0, dialog.getWindow(), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.loading);


        ic_back =  dialog.findViewById(R.id.ic_back);
        mRecyclerView =  dialog.findViewById(R.id.topicsListRecyclerView);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Executed before dialog.show(), so the load can already be under way while the dialog
        // appears.
        loadingTask app = new loadingTask();
        app.execute();

        dialog.show();

        return dialog;
    }

    class loadingTask extends AsyncTask< String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The return value is null on every path and is not used by onPostExecute.
            return  loadTopics();
        }

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String sResponse) {
            showResults();
        }

        protected String loadTopics(){

            try{
                // Clearing first keeps repeated loads from stacking entries. If getFollowedTopics
                // throws, the list stays empty.
                myDataset.clear();
                myDataset.addAll(DAOG2.getFollowedTopics(getActivity(), 0, 0, 1));
            }catch (Exception e){
            }
            return null;
        }

        protected void showResults(){

            if(myDataset.size() > 0){

                // A new three-column manager is built for each result; the mLayoutManager field is
                // left unset.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                mAdapter = new LargeTopicAdapter(myDataset, getActivity());
                mRecyclerView.setAdapter(mAdapter);
            }else{

                // With no followed topics, or a load that failed, the dialog closes itself instead
                // of showing an empty grid.
                dismiss();

            }

            loading.setVisibility(View.GONE);
        }
    }

}
