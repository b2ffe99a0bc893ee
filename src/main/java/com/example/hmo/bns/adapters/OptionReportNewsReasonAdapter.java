/*
 * Lists reasons for reporting a news item in a dialog and, on a tap, reports the item and drops it
 * from the feed. Each row is an OptionDialogNewsReason. Ids 1 to 8 map to fixed localized
 * descriptions passed to report, id 9 opens a typed-reason popup given the same news, list and
 * adapter, and id 0 cancels. report sends the report, records the news id locally, then removes
 * the item from the shared newslist and refreshes the NewsAdapter. Both must therefore be the list
 * and adapter of the same feed.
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
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionDialogNewsReason;
import com.example.hmo.bns.pops.Pop_News_otherreason;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionReportNewsReasonAdapter extends RecyclerView.Adapter{
        private ArrayList mDataset;
        Context context;
        DialogFragment dialogFragment;
        News news;
        NewsAdapter adapter;
        /**
         * Same list that adapter displays; a removal here only shows on screen once
         * notifyDataSetChanged runs.
         */
        ArrayList newslist;
        //constructor
public OptionReportNewsReasonAdapter(ArrayList dataset, Context ct, DialogFragment dt, News newsc,ArrayList list,NewsAdapter adapter){
        this.mDataset=dataset;
        this.context=ct;
        this.news=newsc;
        this.dialogFragment=dt;
        this.newslist=list;
        this.adapter=adapter;
        }

        /**
         * The toast comes first, so it appears even if reporting fails.
         */
        final void report(String description){

        Tools.showToast(context.getResources().getString(R.string.report_ads_recieved),context);
        try{
            // The remote report and the local record share one try, so if reportNews throws, the
            // id is not recorded.
            DAOG2.reportNews(context,description,news);
            DBS.addReportedContent(news.getId(),4);
        }catch (Exception e){

        }
        // A separate try, so the item leaves the feed even when reporting failed; remove drops the
        // first equal element and leaves the list unchanged if the news is absent.
        try {
            newslist.remove(news);
            // A full refresh, because the index of the removed item is not tracked.
            adapter.notifyDataSetChanged();
        }catch (Exception e){

        }
        }
@Override
public int getItemCount() {
        return mDataset.size();
        }

@Override
public int getItemViewType(int position) {
        return((OptionDialogNewsReason)mDataset.get(position)).getType();
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        try{
final OptionDialogNewsReason option=(OptionDialogNewsReason)mDataset.get(position);
        if(holder!=null){
        OptionReportNewsReasonAdapter.myViewHolder viewHolder=(OptionReportNewsReasonAdapter.myViewHolder)holder;
        View cview=viewHolder.cview;
        TextView text=viewHolder.titleOption;
        text.setText(option.getTitle());
        cview.setOnClickListener(new View.OnClickListener(){
public void onClick(View v){


        // Ids 0 to 9 all have cases here; any other id only dismisses the dialog.
        switch(option.getId()){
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
        report(context.getResources().getString(R.string.fake_news));
        break;


        case 4:
        report(context.getResources().getString(R.string.biased_content));
        break;

        case 5:
        report(context.getResources().getString(R.string.clickbait));
        break;

        case 6:
        report(context.getResources().getString(R.string.old_or_repetitive_news));

        break;

        case 7:
        report(context.getResources().getString(R.string.advertising_spam));

        break;


        case 8:
        report(context.getResources().getString(R.string.dontlikeit));

        break;

        // The popup gets the list and adapter so it can remove the item itself after a typed
        // report; it needs context to be an Activity and is skipped while that activity is
        // finishing.
        case 9:
        Pop_News_otherreason pop_otherreason=new Pop_News_otherreason();
        pop_otherreason.news=news;
        pop_otherreason.newslist=newslist;
        pop_otherreason.newsadapter =adapter;
        if(!((Activity)context).isFinishing()){
        pop_otherreason.show(((Activity)context).getFragmentManager(),"");
        }

        break;



        }
        // Reached after every case, closing the reason dialog once a report is sent or the popup
        // is shown.
        dialogFragment.dismiss();

        }
        });
        }

        }catch(Exception ignored){

        }


        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){

        // One layout for every view type, the same row used by the other report-reason lists.
        View view=Helpers.inflateLayout(parent,R.layout.row_optionsreportcomment,parent,false);

        OptionReportNewsReasonAdapter.myViewHolder vh=new OptionReportNewsReasonAdapter.myViewHolder(view);
        return vh;
        }

//-----------------ViewHolder-------------------------------
public static class myViewHolder extends RecyclerView.ViewHolder{
        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
/**
 * Caches the row's views; clicks are taken on the view with id bannsource.
 */
public myViewHolder(View itemView){
        super(itemView);
        cview=itemView.findViewById(R.id.bannsource);
        iconOption=itemView.findViewById(R.id.iconOpion);
        titleOption=itemView.findViewById(R.id.titleOption);
        }
        }
        }
