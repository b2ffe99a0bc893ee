/*
 * Shows the actions available for one comment inside a dialog and carries out the one the user
 * picks. Each row comes from an OptionsComment whose id selects both the label shown and the
 * handler run on click. For toggle ids the label is recomputed from the current state of the
 * shared Comment: blocked author, hidden, sub-comments disabled, sub-comment approval, approval
 * and notifications. Handlers call DAOG2 or DBS, flip the matching flag on the Comment and refresh
 * both comment adapters, or open another popup. After a case finishes, the click closes the
 * hosting dialog.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.VideoActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionsComment;
import com.example.hmo.bns.pops.Pop_OtherReason;
import com.example.hmo.bns.pops.alertComment;
import com.example.hmo.bns.pops.pop_edit_comment;
import com.example.hmo.bns.pops.pop_history_comment;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The comment, the two comment adapters, the list and both dialogs are references supplied by the
 * caller, so changes made here show up wherever those objects are used.
 */
public class OptionCommentAdapter extends RecyclerView.Adapter {
    /**
     * Dialog that holds this option list; it is dismissed after each click whose case completes.
     */
    DialogFragment dialogFragment;
    Context context;
    /**
     * OptionsComment items, one row each.
     */
    private ArrayList mDataset;
    /**
     * Comment the options act on; click handlers read and flip its flags, and binding reads them
     * to pick labels.
     */
    Comment comment;
    /**
     * Adapter that displays commentlist; notified after toggles and deletion.
     */
    CommentAdapter adaper;
    ArrayList commentlist;
    private int mtype;
    /**
     * Second adapter, refreshed together with adaper.
     */
    CommentAdapter parentAdapter;
    /**
     * Closed when a deletion leaves commentlist empty.
     */
    DialogFragment parentdialog;
    Boolean isdisablesubcomment;
    News news;


    /**
     * Only stores references, without checks, so a null comment, adapter or dialog surfaces only
     * when a row is bound or clicked.
     */
    public OptionCommentAdapter(ArrayList myDataset, Context context, DialogFragment dialog, Comment com, CommentAdapter adap, ArrayList commentlist, int mtype, CommentAdapter parentadapter, DialogFragment parentdialog, Boolean isdisable, News news) {
        mDataset = myDataset;
        this.context = context;
        this.comment = com;
        this.dialogFragment = dialog;
        this.adaper = adap;
        this.commentlist = commentlist;
        this.mtype = mtype;
        this.parentAdapter = parentadapter;
        this.parentdialog = parentdialog;
        this.isdisablesubcomment = isdisable;
        this.news = news;
    }

    @Override
    public int getItemCount() {
        // mDataset must be non-null, or this throws.
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the option's own type value; onCreateViewHolder ignores it and inflates
        // one layout for every type.
        return ((OptionsComment) mDataset.get(position)).getType();
    }


    /**
     * Fills a row from its OptionsComment, then overrides text and icon for toggle options so the
     * label names the action a click would take, and installs a click handler that dispatches on
     * the option id.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // Any exception while binding stops the rest of the binding silently; the row keeps
        // whatever was set before the failure and may have no click handler.
        try {
            final OptionsComment item = (OptionsComment) mDataset.get(position);

            if (null != holder) {

                // Holders come only from onCreateViewHolder, so this cast matches.
                final OptionCommentAdapter$myViewHolder viewHolder = (OptionCommentAdapter$myViewHolder) holder;

                View cview = viewHolder.cview;
                ImageButton iconOption = viewHolder.iconOption;
                TextView titleOption = viewHolder.titleOption;
                TextView descriptionOption = viewHolder.descriptionOption;


                // Defaults from the item; ids 2, 5, 6, 9, 10 and 11 replace them below.
                iconOption.setImageResource(item.getIcon());
                titleOption.setText(item.getTitle());
                descriptionOption.setText(item.getDescription());


                // Id 2 offers the opposite of the author's current block state: a blocked author
                // gets the unblock label and icon, an unblocked one gets the block label.
                if (item.getId() == 2) {

                    if (!comment.getUser().isUserBlocked(context)) {
                        titleOption.setText(context.getResources().getString(R.string.blockthisuser));
                        descriptionOption.setText(context.getResources().getString(R.string.clicktoblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_user);
                    } else {
                        titleOption.setText(context.getResources().getString(R.string.unblockthisuser));
                        descriptionOption.setText(context.getResources().getString(R.string.clicktounblockuser));
                        iconOption.setImageResource(R.drawable.btn_action_bann_unblockuser);
                    }
                }

                // Id 5: a hidden comment offers to display it, a visible one offers to hide it.
                if (item.getId() == 5) {

                    if (comment.getHideComment()) {
                        titleOption.setText(context.getResources().getString(R.string.displaythiscomment));
                        descriptionOption.setText(context.getResources().getString(R.string.clicktodisplay));
                        iconOption.setImageResource(R.drawable.ic_display);
                    } else {
                        titleOption.setText(context.getResources().getString(R.string.hideComment));
                        descriptionOption.setText(context.getResources().getString(R.string.hideCommentmessage));
                        iconOption.setImageResource(R.drawable.ic_hide);
                    }
                }


                // Id 6: with sub-comments disabled the row offers to display them, otherwise to
                // disable them.
                if (item.getId() == 6) {

                    if (comment.getDisablesubcomments()) {
                        titleOption.setText(context.getResources().getString(R.string.displaysubcomments));
                        descriptionOption.setText(context.getResources().getString(R.string.displaysubcommentsdesc));
                        iconOption.setImageResource(R.drawable.ic_display);
                    } else {
                        titleOption.setText(context.getResources().getString(R.string.disable_sub_comments));
                        descriptionOption.setText(context.getResources().getString(R.string.disablesubcommentsdesc));
                        iconOption.setImageResource(R.drawable.ic_hide);
                    }
                }


                // Id 10: title and description use the same string; with sub-comment approval on,
                // the row offers to turn it off.
                if (item.getId() == 10) {

                    if (comment.isApproveSubcomments()) {
                        titleOption.setText(context.getResources().getString(R.string.disable_approved_subcomment));
                        descriptionOption.setText(context.getResources().getString(R.string.disable_approved_subcomment));
                        iconOption.setImageResource(R.drawable.ic_not_approved);
                    } else {
                        titleOption.setText(context.getResources().getString(R.string.enable_approved_subcomments));
                        descriptionOption.setText(context.getResources().getString(R.string.enable_approved_subcomments));
                        iconOption.setImageResource(R.drawable.ic_approved);
                    }
                }


                // Id 11: the description string is the same in both states; only title and icon
                // follow isApproved.
                if (item.getId() == 11) {

                    if (comment.isApproved()) {
                        titleOption.setText(context.getResources().getString(R.string.disapprove_this_comment));
                        descriptionOption.setText(context.getResources().getString(R.string.approve_this_comment_desc));
                        iconOption.setImageResource(R.drawable.ic_not_approved);
                    } else {
                        titleOption.setText(context.getResources().getString(R.string.approve_this_comment));
                        descriptionOption.setText(context.getResources().getString(R.string.approve_this_comment_desc));
                        iconOption.setImageResource(R.drawable.ic_approved);
                    }
                }
                // The notification state is read from DBS; if that read throws, the row keeps its
                // default texts and binding continues.
                try{
                    if (item.getId() == 9) {

                        if (!DBS.isDisabledCommentNotif(comment)) {

                            titleOption.setText(context.getResources().getString(R.string.disable_notif));
                            descriptionOption.setText(context.getResources().getString(R.string.disable_notif_desc_comment));
                            iconOption.setImageResource(R.drawable.notif_disabled);
                        } else {

                            titleOption.setText(context.getResources().getString(R.string.enable_notif));
                            descriptionOption.setText(context.getResources().getString(R.string.enable_notif_comment));

                            iconOption.setImageResource(R.drawable.icon_b_bell);
                        }
                    }
                }catch (Exception ex){

                }








                // The listener captures item and the shared comment, so each handler checks state
                // at click time, not at bind time.
                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // No default branch: ids outside 0 to 11 lead only to the final dismiss.
                        switch (item.getId()) {

                            // Id 0 only closes the dialog.
                            case 0:

                                dialogFragment.dismiss();

                                break;

                            // Id 1 opens the reason popup with type 1, handing it the comment, the
                            // adapter and the list; context must be an Activity here.
                            case 1:
                                final Pop_OtherReason pop = new Pop_OtherReason();
                                pop.comment = comment;
                                pop.cnAdapter = adaper;
                                pop.listComments = commentlist;
                                pop.type = 1;

                                // Showing a fragment on a finishing activity is skipped.
                                if (!((Activity) context).isFinishing()) {
                                    pop.show(((Activity) context).getFragmentManager(), "");
                                }


                                break;

                            // Id 2 toggles the block state from its current value, matching the
                            // label bound earlier. dialogFragment must be an alertComment;
                            // otherwise the cast throws, the catch ends the case and the adapter
                            // is not notified.
                            case 2:

                                try {

                                    if (comment.getUser().isUserBlocked(context)) {
                                        comment.getUser().unblockUser(context);
                                    } else {
                                        comment.getUser().blockUser(context);
                                    }

                                    ((alertComment) dialogFragment).refreshBlockUserTexts();
                                    adaper.notifyDataSetChanged();

                                } catch (Exception ex) {

                                }


                                break;


                            // Id 3 opens MessagingActivity with the comment's author in the "user"
                            // extra, then closes the dialog.
                            case 3:


                                try {

                                    Intent intent = new Intent(context, MessagingActivity.class);
                                    intent.putExtra("user", comment.getUser());
                                    context.startActivity(intent);
                                    dialogFragment.dismiss();
                                } catch (Exception ex) {

                                }
                                break;


                            // Id 4 deletes the comment. The toast appears before
                            // DAOG2.deletemycomment runs, and an exception from that call ends the
                            // case before the comment leaves the list.
                            case 4:


                                try {

                                    Tools.showToast(context.getResources().getString(R.string.commenthasbeendeleted), context);

                                    DAOG2.deletemycomment(comment, context);
                                    // Removal by equality from the shared list; the activity
                                    // header then gets the new count.
                                    commentlist.remove(comment);

                                    // The news type decides which activity class context is cast
                                    // to; a context of another class throws here, the header stays
                                    // as it was, and deletion goes on.
                                    try {
                                        if (news.isVideo()) {
                                            ((VideoActivity) context).refreshBlockCommentsHeader(commentlist.size());
                                        } else {
                                            ((ReadNewsActivity) context).refreshBlockCommentsHeader(commentlist.size());
                                        }

                                    } catch (Exception ex) {

                                    }

                                    // Both adapters refresh so the removed comment disappears from
                                    // either list.
                                    adaper.notifyDataSetChanged();
                                    parentAdapter.notifyDataSetChanged();

                                    // Example: deleting the only comment in the list leaves size
                                    // 0, so the parent dialog closes as well.
                                    if (commentlist.size() == 0) {
                                        parentdialog.dismiss();
                                    }

                                    dialogFragment.dismiss();

                                } catch (Exception ex) {

                                }
                                break;


                            // Id 5 example: a hidden comment shows the unhidden toast and calls
                            // hidecomment with 0, then its flag flips to false; a visible one uses
                            // 1 and flips to true.
                            case 5:
                                try {
                                    if (comment.getHideComment()) {
                                        Tools.showToast(context.getResources().getString(R.string.commentunhiddensuccess), context);
                                        DAOG2.hidecomment(context, comment, 0);
                                    } else {
                                        Tools.showToast(context.getResources().getString(R.string.commenthiddensuccess), context);

                                        DAOG2.hidecomment(context, comment, 1);
                                    }

                                    // Flipping the local flag after the call keeps the next bound
                                    // label in step with the request just made.
                                    comment.setHideComment(!comment.getHideComment() ? true : false);

                                    adaper.notifyDataSetChanged();
                                    parentAdapter.notifyDataSetChanged();
                                    dialogFragment.dismiss();

                                } catch (Exception ex) {

                                }
                                break;


                            // Id 6 sends 0 when sub-comments are currently disabled and 1
                            // otherwise, then flips the local flag and refreshes both adapters.
                            case 6:
                                try {
                                    if (comment.getDisablesubcomments()) {
                                        DAOG2.disableSubComs(context, comment, 0);
                                        isdisablesubcomment = true;
                                    } else {
                                        DAOG2.disableSubComs(context, comment, 1);
                                        isdisablesubcomment = false;
                                    }

                                    comment.setDisablesubcomments(!comment.getDisablesubcomments() ? true : false);

                                    adaper.notifyDataSetChanged();
                                    parentAdapter.notifyDataSetChanged();
                                    dialogFragment.dismiss();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;


                            // Id 7 opens the edit popup with the comment and its adapter.
                            case 7:
                                try {
                                    pop_edit_comment pop_edit_comment = new pop_edit_comment();
                                    pop_edit_comment.comment = comment;
                                    pop_edit_comment.cmAdapter = adaper;
                                    pop_edit_comment.show(((Activity) context).getFragmentManager(), "");
                                } catch (Exception ex) {

                                }
                                break;

                            // Id 8 opens the history popup for the comment.
                            case 8:
                                try {

                                    pop_history_comment popHistory = new pop_history_comment();
                                    popHistory.comment = comment;
                                    popHistory.show(((Activity) context).getFragmentManager(), "");

                                } catch (Exception ex) {
                                }


                                break;


                            // Id 9 toggles the notification setting held in DBS; no adapter is
                            // refreshed here, so the new label appears the next time this row is
                            // bound.
                            case 9:

                                try {
                                    if (!DBS.isDisabledCommentNotif(comment)) {
                                        DBS.disableCommentNotification(comment);
                                    } else {
                                        DBS.enableCommentNotification(comment);
                                    }


                                } catch (Exception ex) {

                                }


                                break;


                            // Id 10 sends 0 to switch sub-comment approval off and 1 to switch it
                            // on, chosen by the current flag.
                            case 10:
                                try {

                                    if (comment.isApproveSubcomments()) {
                                        DAOG2.disableApprovedSubcomments(context, comment, 0);
                                    } else {
                                        DAOG2.disableApprovedSubcomments(context, comment, 1);
                                    }

                                    // The local flip mirrors the request, so the row bound next
                                    // offers the opposite action.
                                    comment.setApproveSubcomments(!comment.isApproveSubcomments() ? true : false);

                                    adaper.notifyDataSetChanged();
                                    parentAdapter.notifyDataSetChanged();
                                    dialogFragment.dismiss();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                break;


                            // Id 11 example: an approved comment sends 0 and becomes unapproved;
                            // an unapproved one sends 1 and becomes approved.
                            case 11:
                                try {

                                    if (comment.isApproved()) {
                                        DAOG2.approvecomment(context, comment, 0);
                                    } else {
                                        DAOG2.approvecomment(context, comment, 1);
                                    }

                                    comment.setApproved(!comment.isApproved() ? true : false);

                                    adaper.notifyDataSetChanged();
                                    parentAdapter.notifyDataSetChanged();
                                    dialogFragment.dismiss();

                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }


                                break;

                        }


                        // Runs after each case that completes, so the option dialog also closes
                        // for ids 1, 7, 8 and 9, which do not dismiss it themselves; for ids that
                        // already dismissed it, this is a second call.
                        dialogFragment.dismiss();

                    }


                });


            }
        } catch (Exception ex) {

        }


    }


    /**
     * Every view type gets the same row layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View v = null;


        v = Helpers.inflateLayout(parent, R.layout.row_optionscomment, parent, false);

        // The holder looks up the row's views once, for reuse on each bind.
        OptionCommentAdapter$myViewHolder vh = new OptionCommentAdapter$myViewHolder(v);
        return vh;
    }


}
