/*
 * Lists report reasons in a dialog and turns a tap on one of them into a report of either a
 * comment or a post comment. Each row is an OptionReportReason, and its id picks the action in the
 * click handler. The adapter's type field picks which of the two held objects the report is about.
 * Predefined reasons go through report, which shows a toast, sends the reason through DAOG2 and
 * changes the author's engagement. The last id instead opens a separate pop for a free-text
 * reason, and each tap then dismisses the host dialog fragment.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.OptionReportReason;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.pops.Pop_OtherReason;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsReportReasonAdapter extends RecyclerView.Adapter {


    private ArrayList mDataset;
    Context context;
    DialogFragment dialogFragment;
    Comment comment;
    PostComment postcomment;
    /**
     * A value of 1 selects the Comment target and any other value selects the PostComment. Only
     * the object that matches the type is dereferenced, so only that one needs to be set.
     */
    int type = 0;

    public OptionsReportReasonAdapter(ArrayList myDataset, Context context,DialogFragment dialogFragment,
                                      Comment comment,PostComment postcomment,int type) {
        mDataset = myDataset;
        this.context=context;
        this.comment=comment;
        this.postcomment=postcomment;
        this.type=type;
        this.dialogFragment=dialogFragment;

    }

    /**
     * Picks the target from the type argument, not the field. The confirmation toast is shown
     * before the update is sent. The reported author's engagement is then changed by two separate
     * calls: DBS with -5 and Comment with 3.
     */
    final void report(String reason,int type){
        Tools.showToast(context.getResources().getString(R.string.report_comment_received), context);
        if (type==1) {
            DAOG2.updatecomment(
                    comment.getId(),
                    context, reason);
            DBS.trackengagement(comment.getUser(), -5);
            Comment.trackengagement(context, comment.getUser(), 3);
        }
        else{
            DAOG2.updatepostcomment(
                    postcomment.getId(),
                    context, reason);
            DBS.trackengagement(postcomment.getUser(), -5);
            Comment.trackengagement(context, postcomment.getUser(), 3);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type becomes the view type, but onCreateViewHolder ignores it and inflates
        // the same layout for every row.
        OptionReportReason items = (OptionReportReason) mDataset.get(position);
        return items.getType();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is swallowed, including a failed cast of the item or the
        // holder. The row is then left partly bound and possibly without a click handler.
        try {
            final OptionReportReason reason = (OptionReportReason) mDataset.get(position);

            if (holder != null) {

                OptionsReportReasonAdapter$myViewHolder myViewHolder = (OptionsReportReasonAdapter$myViewHolder) holder;
                View cview = myViewHolder.cview;


                ImageButton iconOption = myViewHolder.iconOption;
                TextView titleOption = myViewHolder.titleOption;


                iconOption.setImageResource(reason.getIcon());
                titleOption.setText(reason.getTitle());


                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ids 1 to 8 map to fixed reason strings. An id outside 0 to 9 matches no
                        // case and only dismisses the dialog.
                        switch (reason.getId()) {
                            // Cancel: the dialog is dismissed here and again after the switch.
                            case 0: {
                                dialogFragment.dismiss();
                                break;
                            }
                            case 1: {
                                report(context.getResources().getString(R.string.insult),type);
                                break;
                            }
                            case 2: {
                                report(context.getResources().getString(R.string.racisme),type);

                                break;
                            }
                            case 3: {
                                report(context.getResources().getString(R.string.nudity),type);

                                break;
                            }
                            case 4: {
                                report(context.getResources().getString(R.string.terrorisme),type);

                                break;
                            }

                            case 5: {
                                report(context.getResources().getString(R.string.violence),type);

                                break;
                            }
                            case 6: {
                                report(context.getResources().getString(R.string.spam),type);

                                break;
                            }
                            case 7: {
                                report(context.getResources().getString(R.string.harassment),type);

                                break;
                            }
                            case 8: {
                                report(context.getResources().getString(R.string.unauthorized_sales),type);

                                break;
                            }
                            case 9: {

                                // Other reason: the pop receives the target object that matches
                                // the type, plus the type itself. The casts below require context
                                // to be an Activity.
                                Pop_OtherReason pop_OtherReason = new Pop_OtherReason();
                                if(type==1){
                                    pop_OtherReason.comment=comment;
                                }else{
                                    pop_OtherReason.postComment=postcomment;
                                }
                                pop_OtherReason.type=type;

                                // The pop is not shown when the host activity is already
                                // finishing.
                                if (!((Activity) context).isFinishing()) {

                                    pop_OtherReason.show(((Activity) context).getFragmentManager(), "");

                                }
                                break;
                            }


                        }
                        // Runs after every case, so the reason list closes even right after the
                        // other-reason pop has been shown.
                        dialogFragment.dismiss();



                    }
                });

            }

        } catch (Exception ex) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        v = Helpers.inflateLayout(parent, R.layout.row_optionsreportcomment, parent, false);

        OptionsReportReasonAdapter$myViewHolder vh = new OptionsReportReasonAdapter$myViewHolder(v);

        return vh;
    }
}
