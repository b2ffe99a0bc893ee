/*
 * Fills a news-feed row that holds a horizontal nested list. The constructor looks up the nested
 * RecyclerView and the row layout once. The static bind casts the generic holder back to this type
 * and hands the list attached to the News item to a UserToFollowAdapter, together with the outer
 * adapter and the row position.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.adapters.UserToFollowAdapter;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class usertofollowViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView listusertofollow;
    public LinearLayout rootrow;

    public usertofollowViewHolder(@NonNull View itemView) {
        super(itemView);

        this.listusertofollow = itemView.findViewById(R.id.listusertofollow);
        this.rootrow = itemView.findViewById(R.id.rootrow);



    }

    public static void bind(NewsAdapter newsAdapter,RecyclerView.ViewHolder holder, News news,int position,int itemCount){

        usertofollowViewHolder laholder = ( usertofollowViewHolder)holder;

        try {
            // The attached object must be an ArrayList. If the cast or any later step throws, the
            // catch swallows it and the nested list keeps the adapter it had from an earlier bind.
            ArrayList userArrayList = (ArrayList) news.getAttached();

            // A new horizontal layout manager and adapter are built on every bind, so a recycled
            // row gets this item's users.
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(newsAdapter.context,RecyclerView.HORIZONTAL,false);
            laholder.listusertofollow.setLayoutManager(linearlayoutmanager);
            UserToFollowAdapter userToFollowAdapter = new UserToFollowAdapter(userArrayList, newsAdapter.context, newsAdapter.getAdapter(), position);
            laholder.listusertofollow.setAdapter(userToFollowAdapter);
        } catch (Exception e) {
        }
    }

}
