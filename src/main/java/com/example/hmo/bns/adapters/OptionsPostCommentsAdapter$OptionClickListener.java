/*
 * Carries out the action chosen in a comment's options dialog. Each row's listener holds the
 * OptionsPostCommentsAdapter that built it and the tapped option, and switches on the option id.
 * The actions are: toggling approval, sub-comment approval, sub-comments, hiding and
 * notifications; opening the history or edit popups; deleting; messaging the author; reporting;
 * and blocking. The toggles for ids 5, 6, 10 and 11 call DAOG2 first, then flip the flag on the
 * shared PostComment, refresh both adaper and parentAdapter, and close the dialog. The ids must
 * match the ones onBindViewHolder uses to label the same rows.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.ReadPostActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.OptionsPostComments;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.pops.Pop_OtherReason;
import com.example.hmo.bns.pops.alertPostComment;
import com.example.hmo.bns.pops.pop_edit_post_comment;
import com.example.hmo.bns.pops.pop_history_post_comment;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

/**
 * One instance is created for each bound row, and the adapter's fields are read at click time, so
 * the comment and lists are whatever the adapter holds when the row is tapped.
 */
class OptionsPostCommentsAdapter$OptionClickListener implements View.OnClickListener
{
    /**
     * Source of all shared state: the comment, the context, both comment adapters, the two dialogs
     * and the comment list.
     */
    final OptionsPostCommentsAdapter adapter;
    final OptionsPostComments option;
    @Override
    public void onClick(View view) {
        // An id with no case here, such as 12, does nothing but the dismiss that follows the
        // switch.
        switch (this.option.getId()) {
            case 11:
                try {
                    // The int passed is the new state: 0 when the flag is currently on and 1 when
                    // it is off. For example, isApproveSubcomments() true sends 0, and the local
                    // flag then becomes false.
                    if (this.adapter.comment.isApproveSubcomments()) {
                        DAOG2.disableApprovedPostSubcomments(this.adapter.context, this.adapter.comment, 0);
                    } else {
                        DAOG2.disableApprovedPostSubcomments(this.adapter.context, this.adapter.comment, 1);
                    }
                    // This flip runs only after the DAOG2 call returns; if that call throws, the
                    // catch skips it and the local flag keeps its old value.
                    this.adapter.comment.setApproveSubcomments(!this.adapter.comment.isApproveSubcomments());
                    // Refreshing both adaper and parentAdapter makes both lists redraw with the
                    // new flag.
                    this.adapter.adaper.notifyDataSetChanged();
                    this.adapter.parentAdapter.notifyDataSetChanged();
                    this.adapter.dialogFragment.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            case 10:
                try {
                    // Same 0/1 encoding as id 11: an approved comment sends 0, and its local flag
                    // then becomes false.
                    if (this.adapter.comment.isApproved()) {
                        DAOG2.approvePostcomment(this.adapter.context, this.adapter.comment, 0);
                    } else {
                        DAOG2.approvePostcomment(this.adapter.context, this.adapter.comment, 1);
                    }
                    this.adapter.comment.setApproved(!this.adapter.comment.isApproved());
                    this.adapter.adaper.notifyDataSetChanged();
                    this.adapter.parentAdapter.notifyDataSetChanged();
                    this.adapter.dialogFragment.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            case 9:
                try {
                    // Notification state is read from and written to DBS, not to the PostComment,
                    // so no flag is flipped and no list is refreshed here; the row label follows
                    // DBS on its next bind.
                    if (DBS.isDisabledPostCommentNotif(this.adapter.comment)) {
                        DBS.enablePostCommentNotification(this.adapter.comment);
                    } else {
                        DBS.disablePostCommentNotification(this.adapter.comment);
                    }
                } catch (Exception exception) {}
                break;

            case 8:
                try {
                    // The cast needs the context to be an Activity; otherwise the catch swallows
                    // the failure and no popup opens.
                    pop_history_post_comment pop_history_post_comment = new pop_history_post_comment();
                    pop_history_post_comment.comment = this.adapter.comment;
                    pop_history_post_comment.show(((Activity)this.adapter.context).getFragmentManager(), "");
                } catch (Exception exception) {}
                break;

            case 7:
                try {
                    pop_edit_post_comment pop_edit_post_comment = new pop_edit_post_comment();
                    // The popup gets a reference to the same PostComment object, so edits it makes
                    // to that object are seen by this adapter too.
                    pop_edit_post_comment.comment = this.adapter.comment;
                    pop_edit_post_comment.cmAdapter = this.adapter.adaper;
                    pop_edit_post_comment.show(((Activity)this.adapter.context).getFragmentManager(), "");
                } catch (Exception exception) {}
                break;

            case 6:
                try {
                    // getDisablesubcomments() returns a Boolean; a null value throws on unboxing,
                    // and the catch then leaves the comment and both lists unchanged.
                    if (this.adapter.comment.getDisablesubcomments()) {
                        DAOG2.disablePostSubComs(this.adapter.context, this.adapter.comment, 0);
                        // isdisablesubcomment receives the state the comment had before this
                        // toggle.
                        this.adapter.isdisablesubcomment = true;
                    } else {
                        DAOG2.disablePostSubComs(this.adapter.context, this.adapter.comment, 1);
                        this.adapter.isdisablesubcomment = false;
                    }
                    PostComment postComment = this.adapter.comment;
                    // The flag is read again after the DAOG2 call and inverted, so true is stored
                    // as false and false as true.
                    boolean disabled = this.adapter.comment.getDisablesubcomments().booleanValue();
                    boolean newDisabled = false;
                    if (!disabled)
                        newDisabled = true;
                    postComment.setDisablesubcomments(Boolean.valueOf(newDisabled));
                    this.adapter.adaper.notifyDataSetChanged();
                    this.adapter.parentAdapter.notifyDataSetChanged();
                    this.adapter.dialogFragment.dismiss();
                } catch (Exception exception) {}
                break;

            case 5:
                try {
                    // The toast is shown before DAOG2.hidePostcomment runs, so it appears even if
                    // that call then throws and the flag stays as it was.
                    if (this.adapter.comment.getHideComment()) {
                        Tools.showToast(this.adapter.context.getResources().getString(R.string.commentunhiddensuccess), this.adapter.context);
                        DAOG2.hidePostcomment(this.adapter.context, this.adapter.comment, 0);
                    } else {
                        Tools.showToast(this.adapter.context.getResources().getString(R.string.commenthiddensuccess), this.adapter.context);
                        DAOG2.hidePostcomment(this.adapter.context, this.adapter.comment, 1);
                    }
                    // Same inversion as id 6: a hidden comment is stored as not hidden, then both
                    // lists redraw.
                    PostComment postComment = this.adapter.comment;
                    boolean hidden = this.adapter.comment.getHideComment().booleanValue();
                    boolean newHidden = false;
                    if (!hidden)
                        newHidden = true;
                    postComment.setHideComment(Boolean.valueOf(newHidden));
                    this.adapter.adaper.notifyDataSetChanged();
                    this.adapter.parentAdapter.notifyDataSetChanged();
                    this.adapter.dialogFragment.dismiss();
                } catch (Exception exception) {}
                break;

            case 4:
                try {
                    // The deletion toast is shown before the DAOG2 call, so it appears even when
                    // the delete throws and the comment stays in the list.
                    Tools.showToast(this.adapter.context.getResources().getString(R.string.commenthasbeendeleted), this.adapter.context);
                    DAOG2.deletemypostcomment(this.adapter.comment, this.adapter.context);
                    // remove(Object) drops the first equal element from the list the adapter was
                    // given, and does nothing if the comment is absent.
                    this.adapter.commentlist.remove(this.adapter.comment);
                    // The header count is refreshed only when the context is a ReadPostActivity;
                    // in any other host the cast fails and is ignored, so the delete still
                    // completes.
                    try {
                        ((ReadPostActivity)this.adapter.context).refreshBlockCommentsHeader(this.adapter.commentlist.size());
                    } catch (Exception exception) {}
                    this.adapter.adaper.notifyDataSetChanged();
                    this.adapter.parentAdapter.notifyDataSetChanged();
                    // When the last comment goes, the parent dialog is closed too. For example,
                    // with one comment before the delete, size() is 0 here.
                    if (this.adapter.commentlist.size() == 0)
                        this.adapter.parentdialog.dismiss();
                    this.adapter.dialogFragment.dismiss();
                } catch (Exception exception) {}
                break;


            case 3:
                try {
                    // Opens a conversation with the comment's author, passed under the "user"
                    // extra.
                    Intent intent = new Intent(this.adapter.context, MessagingActivity.class);
                    intent.putExtra("user", this.adapter.comment.getUser());
                    this.adapter.context.startActivity(intent);
                    this.adapter.dialogFragment.dismiss();
                } catch (Exception exception) {}
                break;

            case 1:
                // This branch has no try; the isFinishing check keeps the popup from being shown
                // on an Activity that is closing.
                Pop_OtherReason pop_OtherReason = new Pop_OtherReason();
                pop_OtherReason.postComment = this.adapter.comment;
                pop_OtherReason.cpAdapter = this.adapter.adaper;
                pop_OtherReason.listPostComment = this.adapter.commentlist;
                pop_OtherReason.type = 2;
                if (!((Activity)this.adapter.context).isFinishing()) {
                    pop_OtherReason.show(((Activity)this.adapter.context).getFragmentManager(), "");
                }
                break;

            case 2:
                try {
                    // Calls the opposite of the author's current block state: a blocked author is
                    // unblocked, and any other author is blocked.
                    if (this.adapter.comment.getUser().isUserBlocked(this.adapter.context)) {
                        this.adapter.comment.getUser().unblockUser(this.adapter.context);
                    } else {
                        this.adapter.comment.getUser().blockUser(this.adapter.context);
                    }
                    ((alertPostComment)this.adapter.dialogFragment).refreshBlockUserTexts();
                    // If dialogFragment is not an alertPostComment, the cast above throws, and
                    // both the label refresh and this list refresh are skipped.
                    this.adapter.adaper.notifyDataSetChanged();
                } catch (Exception exception) {}
                break;

            case 0:
                // Id 0 only closes the dialog.
                this.adapter.dialogFragment.dismiss();
                break;
        }
        // every option closes the options dialog
        this.adapter.dialogFragment.dismiss();
    }

    /**
     * Stores the adapter and option it is built with; onBindViewHolder creates a new one on each
     * bind.
     */
    OptionsPostCommentsAdapter$OptionClickListener(OptionsPostCommentsAdapter adapter, OptionsPostComments option) {
        this.adapter = adapter;
        this.option = option;
    }
}
