/*
 * Shows a bottom-anchored dialog that lists the reasons for reporting a user in a one-column
 * RecyclerView. onCreateDialog builds the window and fills the list from OptionDialogUserReason.
 * It then hands the list, this fragment and the caller-set user to OptionReportUserReasonAdapter.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.OptionReportUserReasonAdapter;
import com.example.hmo.bns.models.OptionDialogUserReason;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * DialogFragment that shows the report reasons on a RecyclerView
 */

@SuppressWarnings("all")
public class Pop_reportUserReasons extends DialogFragment{
    private RecyclerView mRecyclerView;
    private OptionReportUserReasonAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Owned by this fragment and refilled on each onCreateDialog.
     */
    private ArrayList myDataset;
    /**
     * Set by the caller before showing and passed to the adapter as it is, null included.
     */
    public User user;

    public Pop_reportUserReasons() {
        this.myDataset = new ArrayList();
    }
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final android.view.WindowManager.LayoutParams Params = new android.view.WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, Params);
        Params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, Params,
                1,
                1024,
                1024);
        // The dialog layout fills the width, wraps the height and sits at the bottom centre; the
        // call returns the view with id optionDialogListRecyclerView.
        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow(
                0, Helpers.setDialogLayout(dialog, R.layout.pop_reason_report_user, ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT), dialog,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.optionDialogListRecyclerView);
        // Cleared first so that a repeated onCreateDialog does not list the reasons twice.
        this.myDataset.clear();
        try{
            // If loading the reasons throws, the list stays empty and the dialog still opens.
            this.myDataset.addAll(OptionDialogUserReason.getOptionsReason(this.getActivity()));
        }catch (Exception e){

        }

        // One vertical span makes the staggered grid a plain list.
        this.mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mAdapter = new OptionReportUserReasonAdapter(this.myDataset, this.getActivity(), this, user);
        this.mRecyclerView.setAdapter(this.mAdapter);
        // Shown only while the host activity is not finishing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }

        return dialog;
    }
}
