/*
 * Builds the news-actions dialog and its option list in one pass of onCreateDialog. A plain Dialog
 * gets window attributes copied by Helpers, the DialogAnimation style and further window
 * parameters, then its layout is set at the bottom centre and the list view inside it is found.
 * The options come from OptionDialog for the current showfontsize, and the adapter receives them
 * with this fragment and every public field, so the adapter is what acts on a chosen option.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.MultisearchAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.OptionDialogAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionDialog;
import com.example.hmo.bns.models.SearchItem;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Bottom-sheet of actions on a news item: save, report, mute, hide its source or topic, and the
 * font size when showfontsize is 1. The public fields are handed to the option adapter, so they
 * must be set before showing.
 */
public class alertContent extends DialogFragment {
    private RecyclerView mRecyclerView;
    private OptionDialogAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Cleared and refilled on each onCreateDialog, so recreating the dialog does not stack a
     * second set of options.
     */
    private ArrayList myDataset = new ArrayList();
    public News news;
    public int showfontsize = 0;
    public int fromactivity = 0;
    public ArrayList mDataset;
    public NewsAdapter adaper;
    public MultisearchAdapter multisearchAdapter;
    public ArrayList multiSearchDataset;
    public int multisearch = 0;
    public SearchItem searchitem;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        // The returned view is cast to RecyclerView, so the view found under
        // optionDialogListRecyclerView must be one.
        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow( 0,Helpers.setDialogLayout(dialog, R.layout.pop_banne_news_source, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),dialog,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.optionDialogListRecyclerView);
        myDataset.clear();
        myDataset.addAll(OptionDialog.getOptionsBannSource(getActivity(), showfontsize));
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The public fields are read once here; changing them after the dialog is built does not
        // reach this adapter.
        mAdapter = new OptionDialogAdapter(myDataset, getActivity(), this, news, adaper, mDataset, fromactivity, multisearchAdapter, multiSearchDataset, multisearch, searchitem);
        mRecyclerView.setAdapter(mAdapter);
        // The dialog is shown only while the activity is not finishing, but it is returned in both
        // cases.
        if(!getActivity().isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

}
