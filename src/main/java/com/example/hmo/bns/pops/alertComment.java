/*
 * Builds a bottom dialog of actions for one comment: a cancel row, a report row, a block-user row
 * and a list of further options from OptionsComment. Callers set the public fields, at least
 * comment and adaper, before the dialog is created. Report opens popReportReason and then closes
 * this dialog. Block toggles the author's blocked state, refreshes the block texts and the comment
 * list, then closes. refreshBlockUserTexts keeps the block row's title and description in step
 * with the author's current state.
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

import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.adapters.OptionCommentAdapter;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionsComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class alertComment extends DialogFragment {
    private RecyclerView mRecyclerView;
    private OptionCommentAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * The comment these actions apply to; the block row checks and changes its user.
     */
    public Comment comment;
    private ArrayList myDataset = new ArrayList();
    public ArrayList mDataset;
    /**
     * Comment list adapter, notified after a block or unblock so its rows refresh.
     */
    public CommentAdapter adaper;
    public LinearLayout cancelblock;
    public LinearLayout bancomment;
    public LinearLayout blockuser;
    public TextView titleBlockUser;
    public TextView descriptionBlockUser;
    public News news ;
    public CommentAdapter parentAdapter;
    public DialogFragment parentdialog;
    /**
     * Forwarded to OptionCommentAdapter together with the parent adapter and dialog.
     */
    public Boolean isdisablesubcomment = false;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());

        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        // The view returned for cancelblock becomes the cancel row; the other rows are looked up
        // in the same layout.
        cancelblock = (LinearLayout) Helpers.configureDialogWindow( 0,Helpers.setDialogLayout(dialog, R.layout.pop_banne_comment, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),dialog,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.cancelblock);

        bancomment =  dialog.findViewById(R.id.bancomment);
        blockuser =  dialog.findViewById(R.id.blockuser);
        titleBlockUser  = dialog.findViewById(R.id.titleBlockUser);
        descriptionBlockUser  = dialog.findViewById(R.id.descriptionBlockUser);
        // Set before the dialog shows, so the block row's labels match the author's current state.
        refreshBlockUserTexts();
        mRecyclerView = dialog.findViewById(R.id.optionDialogListRecyclerView);

        myDataset.clear();
        // If the options can't be built, the list stays empty and the fixed rows still work.
        try{myDataset.addAll(OptionsComment.getOptionsComment(comment,getActivity()));}catch (Exception ignored){}

        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new OptionCommentAdapter(myDataset, getActivity(), this, comment, adaper, mDataset , 0 ,parentAdapter ,parentdialog , isdisablesubcomment , news );
        mRecyclerView.setAdapter(mAdapter);

        cancelblock.setOnClickListener(
         new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                            dismiss();
                   }
          }
        );
        bancomment.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The report dialog gets this comment and type 1; a failure while opening
                        // it is ignored.
                        popReportReason popReportReason = new popReportReason();
                        popReportReason.comment = comment;
                        popReportReason.type = 1;
                        popReportReason.show(getActivity().getFragmentManager(), "");
                    } catch (Exception ignored) {
                    }
                    // Closes this dialog whether or not the report dialog opened.
                    dismiss();

                }
            }
        );
        blockuser.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        /** toggle whether the comment's author is in the blocked user list*/
                                       try {
                                           if(comment.getUser().isUserBlocked(getActivity())){
                                               comment.getUser().unblockUser(getActivity());
                                           }else {
                                               comment.getUser().blockUser(getActivity());
                                           }
                                           // The texts are refreshed after the toggle so they
                                           // describe the new state.
                                           refreshBlockUserTexts();
                                           adaper.notifyDataSetChanged();

                                       }catch (Exception ignored){}
                                       // The dialog closes after every tap, even when the toggle
                                       // threw.
                                       dismiss();

                }
            }
        );
        // The dialog is shown only while the hosting activity is not finishing.
        if(!getActivity().isFinishing()) {
            dialog.show();
        }

        return dialog;
    }


    /**
     * Chooses the unblock labels when the comment's author is blocked and the block labels
     * otherwise; any exception, such as a null comment or user, leaves the texts unchanged.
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
