/*
 * Shows a full-screen dialog that loads topic categories in the background and lists them, with a
 * counter view handed to the list adapter. onCreateDialog binds the views, wires the go and back
 * buttons, starts loadingTask and shows the dialog. The task fills myDataset off the UI thread,
 * then on the UI thread either attaches a TopicCatAdapter or dismisses when nothing was loaded.
 * The loading view is visible while the load runs and hidden once results are handled.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.TopicCatAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class selectTopics extends DialogFragment {

    /**
     * Created lazily by getInstance and then kept, so every later call returns this same fragment
     * object.
     */
    private static DialogFragment dialogFragment;
    private LinearLayout gobtn;
    private LinearLayout back;


    /**
     * Handed to TopicCatAdapter in showResults as the view that reports the selection count.
     */
    TextView totalSelectedItems;

    /**
     * Set inside loadTopics and passed to DAOG2.getCatsAndTopics to choose which set of topics is
     * fetched.
     */
    int local;

    View loading;

    /**
     * Written on the AsyncTask worker thread in loadTopics and read on the UI thread in
     * showResults, which runs only after the load returns.
     */
    ArrayList myDataset = new ArrayList<>();

    RecyclerView mRecyclerView;
    TopicCatAdapter mAdapter;
    StaggeredGridLayoutManager mLayoutManager;


    public static DialogFragment getInstance(){

        if(dialogFragment == null) dialogFragment = new selectTopics();

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE, WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This changes the soft input mode of the host activity's window, not the dialog's own
        // window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog.setContentView(R.layout.pop_select_topic);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // configure

        totalSelectedItems = (TextView) Helpers.configureDialogWindow(0, dialog.getWindow(), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.totalSelectedItems);

        // The views bound here are used by loadingTask callbacks, so they must be looked up before
        // the task is executed below.
        loading = dialog.findViewById(R.id.loading);

        back =  dialog.findViewById(R.id.back);
        mRecyclerView =  dialog.findViewById(R.id.topicsListRecyclerView);

        gobtn = dialog.findViewById(R.id.btngo);

        // The go button only dismisses; nothing in this dialog reads what was selected.
        gobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // onPreExecute runs on the UI thread before the background load starts, so the loading
        // view appears right away.
        loadingTask app = new loadingTask();
        app.execute();

        dialog.show();

        return dialog;
    }

    class loadingTask extends AsyncTask< String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The returned string is null on every path and onPostExecute ignores it.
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
                // app version 9 always loads the topics of local 0
                if(Tools.appVersion(getActivity()) == 9){
                    local = 0;
                }else{
                    local = Tools.defaultLocal(getActivity());
                }
                // Clearing first keeps a repeated load from appending duplicates. If the fetch
                // throws, the empty catch leaves the list empty, and showResults then dismisses
                // the dialog.
                myDataset.clear();
                myDataset.addAll(DAOG2.getCatsAndTopics(getActivity(), local));
            }catch (Exception e){
            }
            return null;

        }

        protected void showResults(){

            if(myDataset.size() > 0){

                // One column in a vertical staggered grid lays the categories out as a single
                // list.
                mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mAdapter = new TopicCatAdapter(myDataset, getActivity(), totalSelectedItems);
                mRecyclerView.setAdapter(mAdapter);
            }else{

                dismiss();

            }

            // Runs in both branches, so the spinner is hidden even when the dialog is being
            // dismissed.
            loading.setVisibility(View.GONE);
        }
    }

}
