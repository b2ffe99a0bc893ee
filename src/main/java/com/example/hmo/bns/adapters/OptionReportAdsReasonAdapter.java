/*
 * Lists reasons for reporting a native ad inside a dialog and turns a tap on a reason into a
 * report. Each row is an OptionDialogAdsReason whose title is shown and whose id picks the action.
 * Ids 1 to 6 send a fixed localized description through report. Id 9 opens a popup for a typed
 * reason, carrying the same ad and attachment, and id 0 only cancels. The hosting DialogFragment,
 * the ad and the attachment are fixed at construction and shared by every row's click handler.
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
import com.example.hmo.bns.models.OptionDialogAdsReason;
import com.example.hmo.bns.pops.Pop_Ads_OtherReason;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionReportAdsReasonAdapter extends RecyclerView.Adapter{
    /**
     * Row models; each element must be an OptionDialogAdsReason, since getItemViewType and
     * onBindViewHolder cast to it.
     */
    private ArrayList mDataset;
    /**
     * Used for strings and toasts, and for id 9 as the Activity whose fragment manager shows the
     * popup, so it must be an Activity when that row exists.
     */
    Context context;
    /**
     * The dialog holding this list; every click ends by dismissing it.
     */
    DialogFragment dialogFragment;
    NativeAd ad;
    String attachment;
    //constructor
    public OptionReportAdsReasonAdapter(ArrayList dataset,Context ct,DialogFragment dt,NativeAd ad,String att){
        this.mDataset=dataset;
        this.context=ct;
        this.dialogFragment=dt;
        this.ad=ad;
        this.attachment=att;
    }
    /**
     * Shows the received toast before calling DAOG2.reportAds, so the user sees it even when the
     * report call throws; that exception is caught and dropped, and the caller is never told.
     */
    final void report(String description){

        Tools.showToast(context.getResources().getString(R.string.report_ads_recieved),context);
        try {
            DAOG2.reportAds(context,description,ad,attachment);

        }catch (Exception e){

        }
    }
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The type comes from the model, but onCreateViewHolder inflates the same row layout whatever
     * the type.
     */
    @Override
    public int getItemViewType(int position) {
        return  ((OptionDialogAdsReason) mDataset.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final OptionDialogAdsReason option = (OptionDialogAdsReason) mDataset.get(position);
            if (holder != null) {
                // The cast assumes the holder came from onCreateViewHolder below; a holder of
                // another type throws, and the outer catch swallows it, leaving the row unbound.
                OptionReportAdsReasonAdapter.myViewHolder viewHolder = (OptionReportAdsReasonAdapter.myViewHolder) holder;
                View cview=viewHolder.cview;
                TextView text=viewHolder.titleOption;
                text.setText(option.getTitle());
                // A new listener is set on each bind so that it captures this position's option;
                // the surrounding try covers only binding, not exceptions thrown later inside
                // onClick.
                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Ids without a case, such as 7 or 8, skip the switch and only dismiss the
                        // dialog.
                        switch (option.getId()){
                            case 0://cancel
                                dialogFragment.dismiss();
                                break;


                            case 1:
                                report(context.getResources().getString(R.string.nudity_or_pornography));
                                break;

                            case 2:
                                report(context.getResources().getString(R.string.fraudulent_or_misleading_claims));
                                break;

                            case 3:
                                report(context.getResources().getString(R.string.prohibited_content));
                                break;


                            case 4:
                                report(context.getResources().getString(R.string.violence_or_harm_to_others));
                                break;

                            case 5:
                                report(context.getResources().getString(R.string.offensive_content));
                                break;

                            case 6:
                                report(context.getResources().getString(R.string.low_quality_products));

                                break;




                            // The popup gets the ad and attachment so it can report with a typed
                            // reason; it is not shown while the activity is finishing, since
                            // showing a fragment then can fail.
                            case 9:
                                Pop_Ads_OtherReason pop_otherreason = new Pop_Ads_OtherReason();
                                pop_otherreason.ad = ad;
                                pop_otherreason.attachment=attachment;
                                if (!((Activity) context).isFinishing()) {
                                    pop_otherreason.show(((Activity) context).getFragmentManager(), "");
                                }

                                break;



                        }
                        // Runs after every case, so the reason dialog closes once a report is sent
                        // or the popup is opened.
                        dialogFragment.dismiss();

                    }
                });
            }

        }   catch (Exception e){

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same row layout is used by the other report-reason lists.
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
         * Looks up the row's views once; the clickable area is the view with id bannsource, not
         * the whole item view.
         */
        public myViewHolder(View itemView) {
            super(itemView);
        cview=itemView.findViewById(R.id.bannsource);
        iconOption=itemView.findViewById(R.id.iconOpion);
        titleOption=itemView.findViewById(R.id.titleOption);
        }
    }
}
