/*
 * Fills and handles the rows of an options dialog opened for one news item. On bind, each
 * OptionDialog row may be rewritten to match current state. Its type adds the source or topic name
 * to the title or flips the save row between save and unsave, and id 7 flips the notification row.
 * On click, the row's id picks the action, and the dialog is dismissed afterwards. Actions that
 * hide the item call removeNewsFromList, which edits either the caller's multisearch dataset or
 * its news list, chosen by the multisearch flag, and then refreshes the matching adapter.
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

import com.example.hmo.bns.FollowingActivity;
import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.VideoActivity;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionDialog;
import com.example.hmo.bns.models.SearchItem;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.pops.Pop_ReportnewsReason;
import com.example.hmo.bns.pops.pop_font_size;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * Keeps the caller's lists and adapters by reference, so removing an item here changes the list
 * the caller shows behind the dialog.
 */
public class OptionDialogAdapter extends RecyclerView.Adapter{
    private ArrayList mDataset;
    private ArrayList multiSearchDataset;
    NewsAdapter adaper;
    private MultisearchAdapter multisearchAdapter;
    private SearchItem searchitem;
    /**
     * When 1, removeNewsFromList removes searchitem from multiSearchDataset and refreshes
     * multisearchAdapter; any other value makes it remove news from newsList and refresh adaper.
     */
    private int multisearch = 0;

    DialogFragment dialogFragment;
    Context context;
 ArrayList newsList ;
    /**
     * When 1, unsaving the news also removes it from the list, and if the list becomes empty,
     * context is cast to FollowingActivity to show its empty-saved block.
     */
    int fromactivity =0;
    News news ;
    public OptionDialogAdapter(ArrayList mDataset,Context context ,DialogFragment dialogFragment ,News news,NewsAdapter adaper,ArrayList newsList ,int from, MultisearchAdapter multisearchAdapter , ArrayList multiSearchDataset,
                               int multisearch, SearchItem searchitem){
        this.mDataset = mDataset;
        this.context=context;
        this.news=news;
        this.dialogFragment=dialogFragment;
        this.adaper=adaper;
        this.newsList=newsList;
        this.fromactivity=from;
        this.multisearchAdapter = multisearchAdapter;
        this.multiSearchDataset = multiSearchDataset;
        this.multisearch= multisearch;
        this.searchitem = searchitem ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View row = Helpers.inflateLayout(parent, R.layout.row_optiondialog,parent,false);

        RecyclerView.ViewHolder holder = new myViewHolder(row);
        return holder;
    }


    /**
     * Caches the row's views; cview is the clickable area that onBindViewHolder attaches the
     * option's action to.
     */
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

        // Any exception while binding, such as an item in mDataset that is not an OptionDialog, is
        // caught and leaves the row as it was.
        try{

            final OptionDialog opition;
            opition=(OptionDialog)mDataset.get(position);
            if(holder==null)
            {
                return;
            }
            String description="";
            // If news, its source or its topic is null, the exception is caught here, description
            // stays empty and the row still binds with its plain title.
            try{
                // Example: a type-1 row titled T, for news whose source name is S, is shown as "T
                // (S)"; types other than 1 and 2 keep an empty suffix.
                switch (opition.getType()) {
                    case 1 :
                            // a name equal to the text "null" is not shown
                            if(!news.getSource().getName().equals("null"))
                                description=" ("+news.getSource().getName()+")";
                        break;
                    case 2:
                            if(!news.getTopic().getTitle().equals("null"))
                                description=" ("+news.getTopic().getTitle()+")";
                        break;
                    case 4 :
                            // The OptionDialog in mDataset is changed in place, so every bind
                            // re-reads the saved state and the row offers the opposite action:
                            // unsave when saved, save when not.
                            if(News.isNewsSaved(context,news.getId()))
                            {
                                opition.setIcon(R.drawable.fullmark);
                                opition.setTitle(context.getString(R.string.deltefromesaved));
                                opition.setDescription(context.getString(R.string.deltefromesaved_description));
                            }
                            else {
                                // Forces id 4 so a click on this row reaches the save branch of
                                // the click switch.
                                opition.setId(4);
                                opition.setIcon(R.drawable.mark);
                                opition.setTitle(context.getString(R.string.savenews));
                                opition.setDescription(context.getString(R.string.savenews_description));
                                opition.setType(4);
                            }

                        break;
                }
            }catch (Exception e)
            {
            }

            try{
                // Selected by id, not type; the row offers to disable notifications for this news
                // when they are on and to enable them when they are off, matching the toggle in
                // click case 7.
                if((opition.getId()==7)){
                    if(!DBS.isDisabledNewsNotif(news))
                    {
                        opition.setIcon(R.drawable.notif_disabled);
                        opition.setTitle(context.getString(R.string.disable_notif));
                        opition.setDescription(context.getString(R.string.disable_notif_desc_news));
                    }
                    else{
                        opition.setIcon(R.drawable.icon_b_bell);
                        opition.setTitle(context.getString(R.string.enable_notif));
                        opition.setDescription(context.getString(R.string.enable_notif_news));
                    }
                }

            }catch (Exception e){ }
            final String finalDescription = description;
            final myViewHolder hold= (myViewHolder)holder;
            final View cview =  hold.cview;
            final ImageButton iconoption=hold.iconOption;
            final TextView titleOption=hold.titleOption;
            final TextView descriptionOption = hold.descriptionOption;
            iconoption.setImageResource(opition.getIcon());
            titleOption.setText(opition.getTitle()+ finalDescription);
            descriptionOption.setText(opition.getDescription());
            // Setting a listener on each bind replaces the one left on a recycled row, so a click
            // acts on the option now bound at this position.
            cview.setOnClickListener(new View.OnClickListener() {



                public void onClick(View v) {
                    // Dispatch uses the id while the label switch above uses the type; ids with no
                    // case here only dismiss the dialog.
                    switch (opition.getId()) {
                        case 1:
                            try {

                                Source.insertSource(context,news.getSource(), false);
                            }
                            catch (Exception ex)
                            {}
                            // Runs even when the insert above threw, since that failure is caught
                            // separately.
                            removeNewsFromList();
                            break;
                        case 2:
                            try {

                                Topic.insertTopic(context,news.getTopic(), false);
                            }
                            catch (Exception ex)
                            {}
                            removeNewsFromList();
                            break;
                        case 4:
                            try {

                                if (News.isNewsSaved(context, news.getId())) {
                                    News.deletefromsaved(context, news.getId());
                                    Tools.showToast(context.getResources().getString(R.string.news_unsaved), context);
                                    // Removal happens before the size check, so the empty block
                                    // shows as soon as the last saved item is unsaved.
                                    if (fromactivity == 1) {
                                        removeNewsFromList();
                                        if (newsList.size()==0)
                                        {
                                            FollowingActivity fa = (FollowingActivity)context ;
                                            fa.displayblocknosavednews(); }
                                    }

                                } else {
                                    News.SaveNews(context , news);
                                    Tools.showToast(context.getResources().getString(R.string.news_saved), context);

                                    // The context is cast to VideoActivity or ReadNewsActivity
                                    // depending on news.isVideo(); if the cast fails, the
                                    // exception is caught after the news was already saved and the
                                    // toast shown.
                                    if (news.isVideo()) ((VideoActivity) context).TrackNews(news, 7);
                                    else ((ReadNewsActivity) context).TrackNews(news, 7);
                                }

                            } catch (Exception e) {
                            }
                            break;
                        case 5:
                            try {
                                pop_font_size fontSizePop = new pop_font_size();
                                fontSizePop.news = news;
                                fontSizePop.show(((Activity) context).getFragmentManager(), "");
                            } catch (Exception e) {
                            }
                            break;
                        case 6:
                            try {
                                // Hands the popup the same news, list and adapter this adapter
                                // holds, so the popup works on the caller's shared list.
                                Pop_ReportnewsReason reportPop = new Pop_ReportnewsReason();
                                reportPop.news = news;
                                reportPop.newslist = newsList;
                                reportPop.newsadapter = adaper;
                                reportPop.show(((Activity) context).getFragmentManager(), "");
                            } catch (Exception e) {
                            }
                            break;
                        case 7:
                            try {
                                // Reads the current state again at click time and switches it to
                                // the other, using the same test the bind step used to pick the
                                // label.
                                if(!DBS.isDisabledNewsNotif(news))
                                    DBS.disableNewsNotification(news);
                                else DBS.enableNewsNotification(news);
                            } catch (Exception e) {
                            }
                            break;
                    }
                    // Runs after every case, including ids with no case; for ids 5 and 6, the
                    // popup has already been shown before the options dialog closes.
                    dialogFragment.dismiss();

                }
            });
        }catch (Exception e){}




    }
    /**
     * On failure, for example a null list or adapter, it falls back to pressing back on the
     * dialog's activity; if that also throws, nothing more happens.
     */
    final void removeNewsFromList()
    {
        if (multisearch ==1){
            try {
                // ArrayList.remove(Object) matches by equals and removes only the first match; if
                // the item is missing, the list is unchanged but the adapter is still notified.
                multiSearchDataset.remove(searchitem);
                multisearchAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                try {
                    dialogFragment.getActivity().onBackPressed();
                } catch (Exception e1) {
                }
            }
        } else {
            //remove news item from the list
            try {
                newsList.remove(news);
                adaper.notifyDataSetChanged();
            } catch (Exception z) {
                try {
                    dialogFragment.getActivity().onBackPressed();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        OptionDialog opition = (OptionDialog) mDataset.get(position);
        return opition.getType();
    }


}
