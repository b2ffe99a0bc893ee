/*
 * Fills and handles the rows of an options dialog for a native ad. Each OptionDialogAds row shows
 * its icon, title and description, and its id picks the click action. Id 0 only closes, 1 opens a
 * report-reason popup given the ad, and 2 opens the remove-ads popup. The dialog is dismissed
 * after every click.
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

import com.example.hmo.bns.models.OptionDialogAds;
import com.example.hmo.bns.pops.Pop_ReportadsReasons;
import com.example.hmo.bns.pops.popRemoveAds;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionDialogAdsAdapter extends RecyclerView.Adapter{
    private NewsAdapter adaper;

    private ArrayList mDataset;
    /**
     * The native ad the dialog is about; it is passed on to the report popup in click case 1.
     */
    NativeAd ad;
    DialogFragment dialogFragment;
    Context context;
    private ArrayList newsList ;

    public OptionDialogAdsAdapter(ArrayList mDataset, Context context , DialogFragment dialogFragment, NewsAdapter adaper, ArrayList newsList, NativeAd ad){
        this.mDataset = mDataset;
        this.context=context;
        this.dialogFragment=dialogFragment;
        this.adaper=adaper;
        this.newsList=newsList;
        this.ad=ad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View row = Helpers.inflateLayout(parent, R.layout.row_optiondialog,parent,false);

        RecyclerView.ViewHolder holder = new myViewHolder(row);
        return holder;
    }


    public static class myViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public TextView titleOption;
        public TextView descriptionOption;
        public ImageButton iconOption;
        public myViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.bannsource);
            iconOption = (ImageButton) view.findViewById(R.id.iconOpion);
            titleOption=(TextView)view.findViewById(R.id.titleOption);
            descriptionOption=(TextView)view.findViewById(R.id.descriptionOption);

        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Exceptions while binding, such as an item in mDataset that is not an OptionDialogAds,
        // are caught and leave the row unbound.
        try{

            final OptionDialogAds opition;
            opition=(OptionDialogAds)mDataset.get(position);
            if(holder==null)
            {
                return;
            }

            final myViewHolder hold= (myViewHolder)holder;
            final View cview =  hold.cview;
            final ImageButton iconoption=hold.iconOption;
            final TextView titleOption=hold.titleOption;
            final TextView descriptionOption = hold.descriptionOption;
            iconoption.setImageResource(opition.getIcon());
            titleOption.setText(opition.getTitle());
            descriptionOption.setText(opition.getDescription());
            cview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Ids with no case reach only the dismiss call after the switch.
                    switch (opition.getId()) {
                        case 0:
                            dialogFragment.dismiss();
                            break;
                        case 1:
                            try{
                                Pop_ReportadsReasons r0 = new Pop_ReportadsReasons();
                                r0.ad = ad;
                                // The popup is shown through the hosting activity's fragment
                                // manager, so context must be an Activity; if it is not, the cast
                                // fails, the exception is caught and the dialog still closes.
                                r0.show(((Activity) context).getFragmentManager(), "");
                            }catch (Exception e){ }
                            break;
                        case 2:
                            try{
                                 new popRemoveAds().show(((Activity)context).getFragmentManager(),"");
                            }catch (Exception e){ }
                            break;
                    }
                   // Closes the options dialog after any popup chosen above has been shown.
                   dialogFragment.dismiss();

                }
            });
        }catch (Exception e){}




    }


    @Override
    public int getItemViewType(int position) {
        OptionDialogAds opition = (OptionDialogAds) mDataset.get(position);
        return opition.getType();
    }


}
