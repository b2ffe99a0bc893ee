/*
 * Lists the actions available for one post comment inside an options dialog, one row per
 * OptionsPostComments entry. Binding first copies each entry's icon, title and description. For
 * ids 2, 5, 6, 9, 10 and 11 it then replaces them with text for the action a tap would take,
 * chosen from the comment's flags, its author's block state or DBS. Each row gets an
 * OptionsPostCommentsAdapter$OptionClickListener, which reads the package-private fields here to
 * act on the comment, refresh the comment lists and close the dialogs. The same id numbers drive
 * the listener's switch, so a new option needs matching cases in both.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.OptionsPostComments;
import com.example.hmo.bns.models.PostComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsPostCommentsAdapter extends RecyclerView.Adapter
{

    /**
     * Every element is expected to be an OptionsPostComments; any other type makes the casts in
     * getItemViewType and onBindViewHolder throw.
     */
    private ArrayList mDataset;
    Context context;
    private int mtype;
    /**
     * The comment every option acts on; the listener flips its flags in place.
     */
    PostComment comment;
    DialogFragment dialogFragment;
    /**
     * The listener refreshes adaper after toggles, deletes and block changes, and refreshes
     * parentAdapter after toggles and deletes.
     */
    PostCommentAdapter adaper;
    /**
     * Comments that the target belongs to; a delete removes the comment from this list and closes
     * parentdialog once the list is empty.
     */
    ArrayList commentlist;
    PostCommentAdapter parentAdapter;
    DialogFragment parentdialog;
    /**
     * Written by the listener for id 6; it receives the sub-comment state from before the toggle.
     */
    Boolean isdisablesubcomment;


    /**
     * The constructor only stores references, so changes the listener makes to comment and
     * commentlist are visible to whoever passed them in.
     */
    public OptionsPostCommentsAdapter(ArrayList mDataset, Context context, DialogFragment dialogFragment
            , PostComment comment, PostCommentAdapter postCommentAdapter,
                                      ArrayList commentlist,int type,PostCommentAdapter parentAdapter,DialogFragment parentdialog,Boolean isdisablesubcomment) {

        this.mDataset = mDataset;
        this.context = context;
        this.comment = comment;
        this.dialogFragment = dialogFragment;
        this.adaper = postCommentAdapter;
        this.commentlist = commentlist;
        this.mtype = type;
        this.parentAdapter = parentAdapter;
        this.parentdialog = parentdialog;
        this.isdisablesubcomment = isdisablesubcomment;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The type comes from the entry, but onCreateViewHolder inflates the same row layout for
        // every type.
        OptionsPostComments option= (OptionsPostComments) mDataset.get(position);

        return option.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int posItion) {
        // Any exception, such as a null user or a null Boolean flag, is swallowed here; a failure
        // before the listener is attached leaves the row with no click action.
        try {
            final OptionsPostComments option = (OptionsPostComments) mDataset.get(posItion);
            if (holder != null) {
                View cview = ((OptionsPostCommentsAdapter$myViewHolder) holder).cview;


                ImageButton iconOption = ((OptionsPostCommentsAdapter$myViewHolder) holder).iconOption;
                TextView titleOption = ((OptionsPostCommentsAdapter$myViewHolder) holder).titleOption;
                TextView descriptionOption = ((OptionsPostCommentsAdapter$myViewHolder) holder).descriptionOption;

                iconOption.setImageResource(option.getIcon());
                titleOption.setText(option.getTitle());
                descriptionOption.setText(option.getDescription());

                // Shows the opposite of the author's block state: an unblocked author gets the
                // block text and icon, a blocked one the unblock text and icon.
                if(option.getId() == 2){
                    if(!comment.getUser().isUserBlocked(context)){
                        titleOption.setText(context.getResources().getString(R.string.blockthisuser));;
                        descriptionOption.setText(context.getResources().getString(R.string.clicktoblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_user);
                    }else{
                        titleOption.setText(context.getResources().getString(R.string.unblockthisuser));;
                        descriptionOption.setText(context.getResources().getString(R.string.clicktounblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_unblockuser);
                    }
                }

                if(option.getId() == 5){
                    // getHideComment() is unboxed here, so a null flag ends binding for this row
                    // through the catch.
                    if(comment.getHideComment()){
                        titleOption.setText(context.getResources().getString(R.string.displaythiscomment));;
                        descriptionOption.setText(context.getResources().getString(R.string.clicktodisplay));
                        iconOption.setImageResource(R.drawable.ic_display);
                    }else{
                        titleOption.setText(context.getResources().getString(R.string.hideComment));;
                        descriptionOption.setText(context.getResources().getString(R.string.hideCommentmessage));
                        iconOption.setImageResource(R.drawable.ic_hide);
                    }
                }


                if(option.getId() == 6){
                    if(comment.getDisablesubcomments()){
                        titleOption.setText(context.getResources().getString(R.string.displaysubcomments));;
                        descriptionOption.setText(context.getResources().getString(R.string.displaysubcommentsdesc));
                        iconOption.setImageResource(R.drawable.ic_display);
                    }else{
                        titleOption.setText(context.getResources().getString(R.string.disable_sub_comments));;
                        descriptionOption.setText(context.getResources().getString(R.string.disablesubcommentsdesc));
                        iconOption.setImageResource(R.drawable.ic_hide);
                    }
                }

                //disable or enable notifications


                if(option.getId() == 9){
                    // Notification state is read from DBS rather than from the comment; while
                    // notifications are on, the row offers to disable them.
                    if(!DBS.isDisabledPostCommentNotif(comment)){
                        titleOption.setText(context.getResources().getString(R.string.disable_notif));;
                        descriptionOption.setText(context.getResources().getString(R.string.disable_notif_desc_comment));
                        iconOption.setImageResource(R.drawable.notif_disabled);
                    }else{
                        titleOption.setText(context.getResources().getString(R.string.enable_notif));;
                        descriptionOption.setText(context.getResources().getString(R.string.enable_notif_comment));
                        iconOption.setImageResource(R.drawable.icon_b_bell);
                    }
                }



                //approve or disapprove comment
                if(option.getId() == 10){
                    // An approved comment offers disapproval and an unapproved one offers
                    // approval, matching the 0/1 values the listener sends for id 10.
                    if(comment.isApproved()){
                        titleOption.setText(context.getResources().getString(R.string.disapprove_this_comment));;
                        descriptionOption.setText(context.getResources().getString(R.string.approve_this_comment_desc));
                        iconOption.setImageResource(R.drawable.ic_not_approved);
                    }else{
                        titleOption.setText(context.getResources().getString(R.string.approve_this_comment));;
                        descriptionOption.setText(context.getResources().getString(R.string.approve_this_comment_desc));
                        iconOption.setImageResource(R.drawable.ic_approved);
                    }
                }

                if(option.getId() == 11){
                    // For the sub-comment approval toggle, the title and the description use the
                    // same string.
                    if(comment.isApproveSubcomments()){
                        titleOption.setText(context.getResources().getString(R.string.disable_approved_subcomment));;
                        descriptionOption.setText(context.getResources().getString(R.string.disable_approved_subcomment));
                        iconOption.setImageResource(R.drawable.ic_not_approved);
                    }else{
                        titleOption.setText(context.getResources().getString(R.string.enable_approved_subcomments));;
                        descriptionOption.setText(context.getResources().getString(R.string.enable_approved_subcomments));
                        iconOption.setImageResource(R.drawable.ic_approved);
                    }
                }




                // A new listener on every bind ties the row to the option now at this position, so
                // a recycled row never acts on its previous option.
                cview.setOnClickListener(new OptionsPostCommentsAdapter$OptionClickListener(this, option));

            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type inflates row_optionscomment.
        View rowView = Helpers.inflateLayout(viewGroup, R.layout.row_optionscomment, viewGroup, false);
        return new OptionsPostCommentsAdapter$myViewHolder(rowView);
    }

}
