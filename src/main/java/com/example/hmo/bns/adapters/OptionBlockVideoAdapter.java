/*
 * Lists options for one news item inside a dialog. When option id 1 is tapped, the setting with id
 * 666 is set to inactive, and the news item is taken out of the caller's list and its NewsAdapter
 * is refreshed. If that removal throws, the activity hosting the dialog is sent a back press
 * instead. The dialog is dismissed after every tap.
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
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.optionBlockVideo;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionBlockVideoAdapter extends RecyclerView.Adapter {


    private ArrayList mDataset;
    Context context;
    DialogFragment dialogFragment;
    /**
     * The news item the options apply to. It is removed from newsList by equality when option 1 is
     * chosen.
     */
    private News news;
    /**
     * The adapter that draws newsList. It is notified after the removal so the feed drops the item
     * on screen.
     */
    private NewsAdapter adaper;
    private ArrayList newsList;

    public OptionBlockVideoAdapter(ArrayList mDataset, Context context, DialogFragment dialogFragment, News news,NewsAdapter adaper,ArrayList newsList){
        this.mDataset=mDataset;
        this.context=context;
        this.news=news;
        this.dialogFragment=dialogFragment;
        this.adaper=adaper;
        this.newsList=newsList;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The option's type is returned as the view type, but every row is inflated from
        // row_optiondialog.
        return  ((optionBlockVideo)mDataset.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is swallowed, leaving that row partly filled.
        try {
            optionBlockVideo option=(optionBlockVideo) mDataset.get(position);
            if (holder!=null){
                myViewHolder viewHolder=(myViewHolder) holder;
                View cview=viewHolder.cview;
                ImageButton iconOption=viewHolder.iconOption;
                TextView titleOption=viewHolder.titleOption;
                TextView descriptionOption=viewHolder.descriptionOption;

                iconOption.setImageResource(option.getIcon());
                titleOption.setText(option.getTitle());
                descriptionOption.setText(option.getDescription());

                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                                // Only id 1 has an action. Every other id just falls through to
                                // the dismiss.
                                switch (option.getId()){
                                    case 1:{
                                        try {
                                            Setting setting=new Setting();
                                            // A fresh Setting with only its id set is what
                                            // updateActive is called on, to turn that setting off.
                                            setting.setId(666);
                                            setting.updateActive(false,context);
                                            // Runs only if updateActive did not throw. Otherwise
                                            // the catch skips the removal, and the dialog is still
                                            // dismissed.
                                            removeNewsFromList();
                                        }catch (Exception ex){

                                        }
                                        break;
                                    }
                                }

                        dialogFragment.dismiss();
                    }
                });
            }
        }catch (Exception ex){

        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= Helpers.inflateLayout(parent,R.layout.row_optiondialog,parent,false);
        return new myViewHolder(view);
    }


    /**
     * Called from the option 1 click handler, after the setting has been turned off.
     */
    final void removeNewsFromList(){
        try {
            // ArrayList.remove(Object) drops the first element equal to news. If none matches, the
            // list stays as it is and the notify still runs.
            newsList.remove(news);
            adaper.notifyDataSetChanged();
        }catch (Exception ex){
            // Without a list to update, leave the screen instead
            try {
                // getActivity is null once the dialog is detached, so this call can throw too,
                // which the inner catch swallows.
                dialogFragment.getActivity().onBackPressed();
            }catch (Exception erre){

            }
        }
    }

    public static class myViewHolder extends RecyclerView.ViewHolder{

        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        public TextView descriptionOption;


        public myViewHolder(View itemView) {
            super(itemView);
            // The tappable row is the bannsource view, the same id used by the chat options
            // layout.
            cview=itemView.findViewById(R.id.bannsource);
            iconOption=itemView.findViewById(R.id.iconOpion);
            titleOption=itemView.findViewById(R.id.titleOption);
            descriptionOption=itemView.findViewById(R.id.descriptionOption);
        }
    }
}
