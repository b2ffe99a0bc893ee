/*
 * Shows the options dialog for a sport news item, where a type 1 row toggles a stored setting with
 * id 88. Rows are OptionSport models. When a type 1 row is bound, its icon, title, description and
 * id are rewritten from the setting's current value: the hide texts while checkSetting(88) is
 * true, the show texts otherwise. Tapping that row flips the setting. Turning it off also removes
 * the news item from the shared list and refreshes the NewsAdapter showing it. Every tap ends by
 * dismissing the DialogFragment.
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

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionSport;
import com.example.hmo.bns.models.Setting;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionSportAdapter extends RecyclerView.Adapter{
        private ArrayList mDataset;
        Context context;
        private News news;
        /**
         * Adapter that displays newsList; it is notified after the news is removed.
         */
        private  NewsAdapter adaper;
        private ArrayList newsList;
        DialogFragment dialogFragment;
        //constructor
public OptionSportAdapter(ArrayList dataset, Context ct, DialogFragment dt, News news,NewsAdapter adapter,ArrayList newsList){
        this.mDataset=dataset;
        this.context=ct;
        this.news=news;
        this.dialogFragment=dt;
        this.adaper=adapter;
        this.newsList=newsList;
        }
        /**
         * Removes the news from the feed and refreshes it; if that throws, for instance on a null
         * list or adapter, it falls back to pressing back on the dialog's activity, and a failure
         * there is ignored too.
         */
        final void removeNewsFromList(){
        try {
                newsList.remove(news);
                adaper.notifyDataSetChanged();
        }catch (Exception e){
                try {
                        dialogFragment.getActivity().onBackPressed();
                }catch (Exception r){

                }
        }
        }
@Override
public int getItemCount() {
        return mDataset.size();
        }

@Override
public int getItemViewType(int position) {
        return ((OptionSport)mDataset.get(position)).getType();
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        try{
final OptionSport optionSport=(OptionSport)mDataset.get(position);
        if(holder!=null){
        // Inner try, so a failure while reading the setting still lets the row bind with whatever
        // the model already holds.
        try{

        // Rewrites the model itself, so mDataset keeps the new texts; rows of other types bind as
        // given.
        if(optionSport.getType()==1){
        // Both branches set id 1, which the click handler tests; only the icon and texts depend on
        // the setting.
        if(Setting.checkSetting(88,context,false)){
        optionSport.setIcon(R.drawable.ic_hide);
        optionSport.setTitle(context.getString(R.string.hideblocksportsection));
        optionSport.setDescription(context.getString(R.string.hideblocksportsection_description));
        optionSport.setId(1);
        }else{
        optionSport.setId(1);
        optionSport.setIcon(R.drawable.ic_eyenews);
        optionSport.setTitle(context.getString(R.string.showblocksport));
        optionSport.setDescription(context.getString(R.string.showblocksport_desc));
        }
        optionSport.setType(1);
        }
        }catch (Exception e){

        }

        OptionSportAdapter.myViewHolder viewHolder=(OptionSportAdapter.myViewHolder)holder;
        View cview=viewHolder.cview;
        ImageButton iconOption=viewHolder.iconOption;
        TextView titleOption=viewHolder.titleOption;
        TextView descriptionOption=viewHolder.descriptionOption;



        iconOption.setImageResource(optionSport.getIcon());
        titleOption.setText(optionSport.getTitle());
        descriptionOption.setText(optionSport.getDescription());




        // The listener captures this row's model; its try covers only the setting change.
        cview.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View v){




        // The setting is read again at click time rather than taken from the bound label, so the
        // toggle follows the stored value.
        if(optionSport.getId()==1){
        try{
        // A fresh Setting with id 88 serves only as a handle for updateActive.
        Setting setting=new Setting();
        setting.setId(88);
        if(Setting.checkSetting(88,context,false)){
        // Turning it off also drops the current news from the feed; turning it on leaves the list
        // alone.
        setting.updateActive(false,context);
        removeNewsFromList();//remove news in the list
        }else {
        setting.updateActive(true, context);
        }
        }catch (Exception r){

        }

        }



        // Any row, actionable or not, closes the dialog.
        dialogFragment.dismiss();
        }
        });

        }

        }catch(Exception ignored){

        }


        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){

        // The option row layout has a description view, unlike the report-reason rows.
        View view=Helpers.inflateLayout(parent,R.layout.row_optiondialog,parent,false);

        OptionSportAdapter.myViewHolder vh=new OptionSportAdapter.myViewHolder(view);
        return vh;
        }

//-----------------ViewHolder-------------------------------
public static class myViewHolder extends RecyclerView.ViewHolder{
        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        public TextView descriptionOption;
/**
 * Caches the icon, title and description views; clicks are taken on the view with id bannsource.
 */
public myViewHolder(View itemView){
        super(itemView);
        cview=itemView.findViewById(R.id.bannsource);
        iconOption=itemView.findViewById(R.id.iconOpion);
        titleOption=itemView.findViewById(R.id.titleOption);
        descriptionOption=itemView.findViewById(R.id.descriptionOption);
        }
        }
        }
