/*
 * Shows a bottom pop that lists report reasons for one news item in a single-column RecyclerView.
 * The reasons come from OptionDialogNewsReason.getOptionsReason. The adapter receives the list,
 * the activity, this fragment and news, so what happens when a reason is picked is handled in the
 * adapter, not here.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.OptionsReportPostReasonsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionDialogNewsReason;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class Pop_ReportPostReasons extends DialogFragment {
    /**
     * Read once when the adapter is built in onCreateDialog, so it must be assigned before the
     * dialog is created.
     */
    public News news;
    private ArrayList myDataset = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OptionsReportPostReasonsAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.pop_reason_post);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.optionDialogListRecyclerView);
        // Clearing first stops reasons from piling up if onCreateDialog runs again on the same
        // instance. If loading throws, the list stays empty and the pop shows no rows.
        myDataset.clear();
        try {
            myDataset.addAll(OptionDialogNewsReason.getOptionsReason(getActivity()));
        } catch (Exception e) {
        }
        // One span laid out vertically, which gives a plain single-column list.
        this.mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mAdapter = new OptionsReportPostReasonsAdapter(myDataset, getActivity(), this, news);
        this.mRecyclerView.setAdapter(this.mAdapter);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }}
