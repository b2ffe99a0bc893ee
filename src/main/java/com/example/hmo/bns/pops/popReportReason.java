/*
 * Shows a bottom-anchored list of report reasons for a comment or post comment. onCreateDialog
 * loads the options from OptionReportReason into a single-column RecyclerView. It hands the
 * adapter this fragment along with comment, postComment and type, which the caller must set before
 * the dialog is built.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.OptionsReportReasonAdapter;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.OptionReportReason;
import com.example.hmo.bns.models.PostComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popReportReason extends DialogFragment {
    private RecyclerView mRecyclerView;
    private OptionsReportReasonAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * This list is reused across dialog creations, which is why it is cleared before each fill.
     */
    private ArrayList myDataset =new ArrayList();

   /**
    * These are read only when the adapter is built, so values set after creation are not seen by
    * it.
    */
   public Comment comment;
    public PostComment postComment;
    public int type=0;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copy the important attributes into the new LayoutParams
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The view that configureDialogWindow returns for the list id is cast to RecyclerView. The
        // dialog sits at the bottom and is centered horizontally.
        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow(0,
                Helpers.setDialogLayout(dialog, R.layout.pop_reason_report,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT),
                dialog, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, R.id.optionDialogListRecyclerView);


        myDataset.clear();

        // If loading the options throws, the list stays empty and the dialog still opens.
        try {
            myDataset.addAll(OptionReportReason.getOptionsReason(getActivity()));
        }catch (Exception e){}
        // A span count of 1 with vertical orientation lays the reasons out as a plain one-column
        // list.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OptionsReportReasonAdapter(myDataset  ,getActivity(),this, comment, postComment, type);
        mRecyclerView.setAdapter(mAdapter);






        if (!getActivity().isFinishing())
        {
            dialog.show();
        }





        return dialog;
    }



}
