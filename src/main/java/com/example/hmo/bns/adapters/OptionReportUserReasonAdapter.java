/*
 * Lists reasons for reporting a user in a dialog and sends a report for the reason tapped. Each
 * row is an OptionDialogUserReason. Ids 1 to 6 send a fixed localized description through report,
 * id 9 opens a typed-reason popup given the same user, and id 0 cancels. Unlike the news variant,
 * reporting here changes no list.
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
import com.example.hmo.bns.models.OptionDialogUserReason;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.Pop_User_OtherReason;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionReportUserReasonAdapter extends RecyclerView.Adapter{
    /**
     * Every element must be an OptionDialogUserReason, since getItemViewType and onBindViewHolder
     * both cast to it.
     */
    private ArrayList mDataset;
    /**
     * Must be an Activity if a row with id 9 can be tapped, because that branch casts it to get
     * the fragment manager.
     */
    Context context;
    DialogFragment dialogFragment;
    User user;
    //constructor
    public OptionReportUserReasonAdapter(ArrayList dataset, Context ct, DialogFragment dt, User user){
        this.mDataset=dataset;
        this.context=ct;
        this.user=user;
        this.dialogFragment=dt;
    }
    /**
     * Shows the toast, reusing the ad-report string, before DAOG2.reportUser; failures from
     * reportUser are caught and dropped, so the toast appears either way.
     */
    final  void report(String description){

        Tools.showToast(context.getResources().getString(R.string.report_ads_recieved),context);
        try {
            DAOG2.reportUser(context,description,user);

        }catch (Exception e){

        }
    }
    @Override
    public int getItemCount() {
        return  mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the model, yet onCreateViewHolder inflates one layout for all types.
        return  ((OptionDialogUserReason) mDataset.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final OptionDialogUserReason option = (OptionDialogUserReason) mDataset.get(position);
            if (holder != null) {
                // Assumes the holder came from onCreateViewHolder; a different holder type throws,
                // and the outer catch leaves the row unbound.
                OptionReportUserReasonAdapter.myViewHolder viewHolder = (OptionReportUserReasonAdapter.myViewHolder) holder;
                View cview=viewHolder.cview;
                TextView text=viewHolder.titleOption;
                text.setText(option.getTitle());
                // A new listener is set on each bind so it captures this position's option;
                // exceptions inside onClick are outside the surrounding try.
                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Ids 7 and 8 have no case here, so such rows only close the dialog.
                        switch (option.getId()){
                            case 0://cancel
                                dialogFragment.dismiss();
                                break;


                            case 1:
                                report(context.getResources().getString(R.string.sexually));
                                break;

                            case 2:
                                report(context.getResources().getString(R.string.violence_oroffensive_content));
                                break;


                            case 3:
                                report(context.getResources().getString(R.string.biased_content));
                                break;

                            case 4:
                                report(context.getResources().getString(R.string.clickbait));
                                break;

                            case 5:
                                report(context.getResources().getString(R.string.advertising_spam));

                                break;
                            case 6:
                                report(context.getResources().getString(R.string.dontlikeit));

                                break;


                            // Passes the reported user to the popup, and shows it only while the
                            // activity is not finishing.
                            case 9:
                                Pop_User_OtherReason pop_otherreason = new Pop_User_OtherReason();
                                pop_otherreason.user = user;
                                if (!((Activity) context).isFinishing()) {
                                    pop_otherreason.show(((Activity) context).getFragmentManager(), "");
                                }

                                break;



                        }
                        // Runs after every case, so the reason dialog closes after a report or
                        // once the popup is up.
                        dialogFragment.dismiss();

                    }
                });
            }

        }   catch (Exception e){

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same row layout as the ad and news report lists.
        View view = Helpers.inflateLayout(parent, R.layout.row_optionsreportcomment, parent, false);

        myViewHolder vh = new myViewHolder(view);
        return vh;
    }

    //-----------------ViewHolder-------------------------------
    public static class myViewHolder extends RecyclerView.ViewHolder{
        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        /**
         * Caches the row's views; the click target is the view with id bannsource.
         */
        public myViewHolder(View itemView) {
            super(itemView);
        cview=itemView.findViewById(R.id.bannsource);
        iconOption=itemView.findViewById(R.id.iconOpion);
        titleOption=itemView.findViewById(R.id.titleOption);
        }
    }
}
