/*
 * A full-screen dialog that searches for friends as the user types. Each query change stores the
 * text in search and calls refreshsearch, which clears myDataset, cancels the running task and
 * starts a new loading task. That task reads search and fills myDataset and the views through
 * package-private fields. The adapter is built over the same myDataset list, so changes made in
 * place show after notifyDataSetChanged. A search for the empty string runs as soon as the dialog
 * is built.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.UserListAdapter;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class pop_serach_friends extends DialogFragment {
    private static DialogFragment dialogFragment = null;
    /**
     * Only the latest task is kept; refreshsearch cancels it before replacing it.
     */
    private pop_serach_friends$loadingTask task;

    /**
     * Left package-private, like loading, block_error, search, blockheader, myDataset and
     * mAdapter, so the loading task can reach them.
     */
    RecyclerView friends_list;
    private ImageButton ic_back;
    ProgressBar loading;
    RelativeLayout block_error;
    private Button tryagain_btn;
    /**
     * Starts empty, so the first search, made from onCreateDialog, uses "".
     */
    String search="";
    LinearLayout blockheader;
    ArrayList myDataset = new ArrayList();
    UserListAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    private SearchView searchfriend;
    private LinearLayout blocklogsearch;


    public static DialogFragment getInstance() {

        if (dialogFragment == null) {
            dialogFragment = new pop_serach_friends();
        }
        return dialogFragment;
    }
    final void refreshsearch(){

        // On the first call task is null, so cancel throws after clear() has already run, and the
        // exception is ignored.
        try {
            myDataset.clear();
            // An AsyncTask cancelled before finishing skips onPostExecute, so an older search
            // can't overwrite the newer one's results.
            task.cancel(true);
        }catch (Exception e){}
        task = new pop_serach_friends$loadingTask(this);
        task.execute();
    }
    public void hideKeyBoard(View view) {
        try {

            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);
        // Feature 1 is Window.FEATURE_NO_TITLE; requestFeature must come before setContentView
        // below, or Android throws.
        dialog.getWindow().requestFeature(1);

        int layoutResId = R.layout.pop_search_friends;
        int layoutWidth = -1;
        int layoutHeight = -1;
        int layoutGravity = Gravity.CENTER;
        int softInputMode = 16;

        dialog.setContentView(layoutResId);
        // -1 by -1 (MATCH_PARENT) makes the dialog fill the screen.
        dialog.getWindow().setLayout(layoutWidth, layoutHeight);

        Helpers.configureDialogSoftInput(0, dialog.getWindow(), dialog, layoutGravity, softInputMode);


        blocklogsearch= (LinearLayout) dialog.findViewById(R.id.blocklogsearch);
        friends_list = (RecyclerView) dialog.findViewById(R.id.friends_list);
        searchfriend = (SearchView) dialog.findViewById(R.id.searchfriend);
        ic_back = (ImageButton) dialog.findViewById(R.id.ic_back);
        loading = (ProgressBar) dialog.findViewById(R.id.loading);
        block_error = (RelativeLayout) dialog.findViewById(R.id.block_error);
        tryagain_btn = (Button) dialog.findViewById(R.id.tryagain_btn);
        blockheader = (LinearLayout) dialog.findViewById(R.id.blockheader);

        try {

            // One span with vertical orientation lays the results out as a single column.
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            friends_list.setLayoutManager(mLayoutManager);
            // The adapter holds the myDataset list itself, which the task later clears and refills
            // in place.
            mAdapter = new UserListAdapter(myDataset, getActivity(), null, 0, null, null, null, null, null);
            friends_list.setAdapter(mAdapter);
        }catch (Exception e){}
        searchfriend.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
              // Returning false leaves submit to SearchView's default handling; the search already
              // ran on each text change.
              return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change, including clearing the field, starts a new fetch.
                search = newText;
                refreshsearch();
                return false;
            }
        });
        ic_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dialog.dismiss();
           }
       });
        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Reruns the current search text.
              refreshsearch();
            }
        });
        // First load, using the empty search string.
        refreshsearch();
        return dialog;
    }
}
