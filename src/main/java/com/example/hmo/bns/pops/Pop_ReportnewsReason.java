/*
 * Shows a bottom-anchored dialog listing reasons for reporting a news item, built entirely on the
 * main thread. The caller sets news, newslist and newsadapter before showing it; the dialog passes
 * them unchanged, together with itself, to the option adapter, which handles what happens when a
 * reason is picked.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.OptionReportNewsReasonAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionDialogNewsReason;

import java.util.ArrayList;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class Pop_ReportnewsReason extends DialogFragment {
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    private OptionReportNewsReasonAdapter mAdapter;
    private ArrayList myDataset = new ArrayList();
    public News news;
    public NewsAdapter newsadapter;
    /**
     * Public so the caller can set it before showing the dialog; it is only forwarded to the
     * adapter.
     */
    public ArrayList newslist;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);
        Window layout = Helpers.setDialogLayout(dialog, R.layout.pop_reason_news, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow(0, layout, dialog, gravity, R.id.optionDialogListRecyclerView);

        // Clearing first keeps a re-created dialog from repeating the options.
        myDataset.clear();
        try {
            // If loading the options throws, the list stays empty and the dialog still opens with
            // no rows.
            myDataset.addAll(OptionDialogNewsReason.getOptionsReason(getActivity()));
        } catch (Exception e) {
        }

        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Passing this lets the adapter act on this dialog when an option is chosen.
        mAdapter = new OptionReportNewsReasonAdapter(myDataset, getActivity(), this, news, newslist, newsadapter);
        mRecyclerView.setAdapter(mAdapter);

        // The dialog is shown only while the activity is not finishing; it is returned either way.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
