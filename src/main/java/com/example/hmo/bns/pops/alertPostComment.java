/*
 * Builds a bottom-anchored dialog for one post comment. Three fixed rows come from the
 * pop_banne_comment layout: cancel closes the sheet, the report row opens popReportReason for the
 * comment, and the block row flips the author's blocked state. Below them a list shows the options
 * from OptionsPostComments through an OptionsPostCommentsAdapter, which receives this fragment,
 * the comment, the comment adapters, the comment list and the parent dialog. refreshBlockUserTexts
 * keeps the block row's labels in step with the author's current state, both when the sheet opens
 * and after a toggle. Each of the three fixed rows ends by dismissing the sheet.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.OptionsPostCommentsAdapter;
import com.example.hmo.bns.adapters.PostCommentAdapter;
import com.example.hmo.bns.models.OptionsPostComments;
import com.example.hmo.bns.models.PostComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Bottom-sheet of actions on a post comment: report, block or unblock the author, and the
 * adapter-driven options. Public fields must be set before showing.
 */
public class alertPostComment extends DialogFragment {
    private RecyclerView mRecyclerView;
    private OptionsPostCommentsAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    public PostComment comment;
    /**
     * Options for the list, refilled on each onCreateDialog call.
     */
    private ArrayList myDataset = new ArrayList();
    public ArrayList mDataset;
    public PostCommentAdapter adaper;
    private LinearLayout cancelblock;
    private LinearLayout bancomment;
    private LinearLayout blockuser;
    private TextView titleBlockUser;
    private TextView descriptionBlockUser;
    public PostCommentAdapter parentAdapter;
    public DialogFragment parentdialog;
    /**
     * Never reassigned in this class, so the adapter is given false.
     */
    private Boolean isdisablesubcomment = false;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());

        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        // The layout is set inside this call, so the findViewById lookups below depend on running
        // after it.
        cancelblock = (LinearLayout) Helpers.configureDialogWindow( 0,Helpers.setDialogLayout(dialog, R.layout.pop_banne_comment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),dialog,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.cancelblock);

        bancomment = (LinearLayout) dialog.findViewById(R.id.bancomment);
        blockuser = (LinearLayout) dialog.findViewById(R.id.blockuser);
        titleBlockUser = (TextView) dialog.findViewById(R.id.titleBlockUser);
        descriptionBlockUser = (TextView) dialog.findViewById(R.id.descriptionBlockUser);
        // Runs after the title and description views are found; called earlier, those fields would
        // be null and the caught exception would leave the default texts.
        refreshBlockUserTexts();
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.optionDialogListRecyclerView);

        myDataset.clear();
        // If building the options throws, the list simply stays empty while the fixed rows still
        // work.
        try{myDataset.addAll(OptionsPostComments.getOptionsComment(comment,getActivity()));}catch (Exception ignored){}

        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OptionsPostCommentsAdapter(myDataset, getActivity(), this, comment, adaper, mDataset, 0, parentAdapter, parentdialog, isdisablesubcomment);
        mRecyclerView.setAdapter(mAdapter);

        cancelblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        bancomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    popReportReason popReportReason = new popReportReason();
                    popReportReason.postComment = comment;
                    // Any type but 1 makes the report go to the post comment.
                    popReportReason.type = 2;
                    // Shown through the activity's fragment manager rather than as a child of this
                    // sheet, which is dismissed right after.
                    popReportReason.show(getActivity().getFragmentManager(), "");
                } catch (Exception ignored) {
                }
                // Runs even when opening the report dialog failed.
                dismiss();
            }
        });
        blockuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggles whether the comment's author is in the blocked user list
                try {
                    if(comment.getUser().isUserBlocked(getActivity())){
                        comment.getUser().unblockUser(getActivity());
                    }else {
                        comment.getUser().blockUser(getActivity());
                    }
                    // Relabels the row from the new state, then redraws the comment list so its
                    // rows can reflect the change; a failure anywhere in the toggle skips the rest
                    // but still dismisses the sheet.
                    refreshBlockUserTexts();
                    adaper.notifyDataSetChanged();
                }catch (Exception ignored){}
                dismiss();
            }
        });
        if(!getActivity().isFinishing()) {
            dialog.show();
        }

        return dialog;
    }


    /**
     * Picks the unblock texts when the author is already blocked and the block texts otherwise.
     * Any exception, for example from views not yet looked up, leaves the labels as they were.
     */
    public void refreshBlockUserTexts(){
        try {
            if(comment.getUser().isUserBlocked(getActivity())){
                titleBlockUser.setText(getResources().getString(R.string.unblockthisuser));
                descriptionBlockUser.setText(getResources().getString(R.string.clicktounblockuser));
            }else {
                titleBlockUser.setText(getResources().getString(R.string.blockthisuser));
                descriptionBlockUser.setText(getResources().getString(R.string.clicktoblockuser));
            }
        }catch (Exception ignored){}
    }

}
