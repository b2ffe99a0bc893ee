/*
 * Shows a list of news sources in three row kinds, chosen by each Source's getType: 0 is a title
 * line, 1 is a single source icon, and any other value is a row with name, URL and follow/unfollow
 * buttons. getItemViewType returns that type, so onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder casts to the same holder class. Tapping the icon or a full row
 * opens NewsSourceActivityGo with the Source as the "source" extra. The follow buttons swap which
 * one is visible and store the new state through Source.insertSource.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.NewsSourceActivityGo;
import com.example.hmo.bns.models.Source;

import java.util.ArrayList;

import ma.safe.bnflash.R;

@SuppressWarnings("ALL")
public class mySourcesAdapter  extends RecyclerView.Adapter {

    Context context;
    private ArrayList mDataset;

    /**
     * Shared by all rows, so it only holds the follow state of the row bound most recently; it is
     * read right after being set.
     */
    private boolean followed=true;

    public mySourcesAdapter(ArrayList myDataset,Context context) {
        mDataset = myDataset;
        this.context=context;
    }

    /**
     * Followed state: only the unfollow button is visible.
     */
    final void followUI(ImageButton followBtn,ImageButton unfollowBtn){
        unfollowBtn.setVisibility(View.VISIBLE);
        followBtn.setVisibility(View.GONE);
    }
    /**
     * Not-followed state: only the follow button is visible.
     */
    final void unfollowUI(ImageButton followBtn,ImageButton unfollowBtn){
        followBtn.setVisibility(View.VISIBLE);
        unfollowBtn.setVisibility(View.GONE);
    }

    //This informs our RecyclerView of the number of items we have.
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The source type doubles as the view type, so the branches in onCreateViewHolder and
        // onBindViewHolder must use the same values: 0, 1, and anything else.
        return ((Source)mDataset.get(position)).getType();

    }

    //This is the actual placing of the data to the view
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is caught and ignored, so that row simply keeps whatever its
        // views already showed.
        try{
            final Source source=(Source) mDataset.get(position);

            if (holder != null) {
                // Type 0 only sets the title text. Type 1 only attaches the click that opens the
                // source screen.
                if (source.getType() == 0) {
                    ((lineViewHolder) holder).title.setText(source.getName());
                }  else if (source.getType()==1){
                    ((onesourceViewHolder) holder).sourceicon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, NewsSourceActivityGo.class);
                        i.putExtra("source", source);
                        context.startActivity(i);

                    }

                });
            }

                else {
                    TextView newsSourceName = ((myViewHolder) holder).newsSourceName;
                    TextView newsSourceUrl = ((myViewHolder) holder).newsSourceUrl;
                    ImageButton followBtn=((myViewHolder) holder).followBtn;
                    ImageButton unfollowBtn = ((myViewHolder) holder).unfollowBtn;
                    newsSourceName.setText(source.getName());
                    newsSourceUrl.setText(source.getUrl());

                    // The stored follow state is read on every bind because holders are recycled,
                    // and the buttons must match this source rather than the one bound before.
                    followed= source.isSourceFollowed(this.context,true);
                    if (!followed){
                                unfollowUI(followBtn,unfollowBtn);
                    }else {
                        followUI(followBtn,unfollowBtn);
                    }

                    // Each handler captures this row's source and buttons. It updates the buttons
                    // at once and persists true for follow and false for unfollow.
                    followBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            followUI(followBtn,unfollowBtn);
                            //set isFollowed
                            Source.insertSource(context,source,true);
                        }
                    });

                    unfollowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unfollowUI(followBtn,unfollowBtn);
                            Source.insertSource(context,source,false);
                        }
                    });

                    ((myViewHolder)holder).cview.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(context, NewsSourceActivityGo.class);
                            i.putExtra("source", source);
                            context.startActivity(i);

                        }

                    });

                }
            }
        }catch(Exception e){   }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create a new view instance meaning we create a new row view to be created here, we import the Layout corresponding to the View we want
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // 0 gets a lineViewHolder and 1 an onesourceViewHolder. Every other type falls through to
        // the full row with follow buttons.
        if (viewType == 0) {
            View cView = layoutInflater.inflate(R.layout.row_my_source_line, parent, false);
            lineViewHolder lvh = new lineViewHolder(cView);
            return lvh;
        }else if (viewType==1){
            View cView = layoutInflater.inflate(R.layout.row_one_source, parent, false);
            onesourceViewHolder osvh = new onesourceViewHolder(cView);
            return osvh;
        }
            View view =layoutInflater.inflate(R.layout.row_my_news_source,parent,false);
        myViewHolder myViewHolder = new myViewHolder(view); //not to forget we are using this myViewHolder from this file

        return  myViewHolder;
        //This here return a new instance of myViewHolder as defined just below
    }

    //Here we create the view holder to be able to get the right information from each entry

    public static class myViewHolder extends RecyclerView.ViewHolder {
        public TextView newsSourceName;
        public TextView newsSourceUrl;
        public ImageView newsSourceicon;
        public ImageButton followBtn;
        public ImageButton unfollowBtn;
        public LinearLayout cview;

        /**
         * Looks up each child view once, so binding can reuse the references when the holder is
         * recycled.
         */
        public myViewHolder(View item) {
            super(item);
            newsSourceName=(TextView) item.findViewById(R.id.newsSourceName);
            newsSourceUrl=(TextView) item.findViewById(R.id.newsSourceUrl);
            newsSourceicon=(ImageView) item.findViewById(R.id.newsSourceicon);
            followBtn=(ImageButton) item.findViewById(R.id.followBtn);
            unfollowBtn=(ImageButton) item.findViewById(R.id.unfollowBtn);
            cview=(LinearLayout) item.findViewById(R.id.cview);

        }

    }


    /**
     * Holder for type 1 rows; its only view is the clickable source icon.
     */
    public static class onesourceViewHolder extends RecyclerView.ViewHolder {
        public ImageView sourceicon;


        public onesourceViewHolder(View item) {
            super(item);
             sourceicon=(ImageView) item.findViewById(R.id.sourceicon);



        }
    }

    /**
     * Holder for type 0 rows, which show a section title.
     */
    public static class lineViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public lineViewHolder(View item) {
            super(item);
            title=(TextView) item.findViewById(R.id.title);


        }
    }



}
