/*
 * Caches the child views of a news card layout so an adapter can fill and wire them without
 * repeated lookups. It has no binding logic of its own. Every field is public and set once in the
 * constructor by findViewById. A field is left null when the inflated layout has no view with that
 * id, so a binder that uses a field on such a layout must expect null.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class newsViewHolder extends RecyclerView.ViewHolder {
    /**
     * A plain View rather than a TextView; it holds the badge around cityName and can be shown or
     * hidden as one unit.
     */
    public View cityBadgeZone;
    public TextView cityName;
    public TextView news_title;
    public ImageView news_image;
    public TextView news_source_name;
    public TextView text_timeago;
    /**
     * Looked up by the id ic_more_news, not by an id matching the field name.
     */
    public ImageButton showpop;
    public View open_link_zone;
    public ImageView userPhoto;
    public TextView username;
    public TextView timecontent;
    public TextView news_likes;
    public TextView news_comments;
    public TextView news_shares;
    /**
     * The three LinearLayout blocks wrap the likes, comments and shares counters, so each counter
     * and its container can be toggled separately.
     */
    public LinearLayout block_likes;
    public LinearLayout block_comments;
    public LinearLayout block_shares;
    public ImageButton btn_like;
    public ImageButton btn_comment;
    public ImageButton btn_share;
    public View overlayblock;
    public View blockimage;
    public ImageView play_btn;
    public TextView text_breaking;
    /**
     * The parentview and blocksources references are plain Views, typed only as much as their use
     * needs.
     */
    public View parentview;
    public View blocksources;
    public ImageView sourceicon;
    public ImageView trusted;
    public ImageButton btnabout;


    /**
     * Each lookup walks the item view's hierarchy once here, and RecyclerView then reuses these
     * references every time it recycles the holder for another item.
     */
    public newsViewHolder(@NonNull View itemView) {
        super(itemView);

            // Lookup order has no effect, because each findViewById call is independent of the
            // others.
            news_title = itemView.findViewById(R.id.news_title);
            text_breaking = itemView.findViewById(R.id.text_breaking);
            blockimage = itemView.findViewById(R.id.blockimage);
            news_image = itemView.findViewById(R.id.news_image);
            showpop = itemView.findViewById(R.id.ic_more_news);
            news_source_name = itemView.findViewById(R.id.news_source_name);
            text_timeago = itemView.findViewById(R.id.text_timeago);
            cityBadgeZone = itemView.findViewById(R.id.cityBadgeZone);
            cityName = itemView.findViewById(R.id.cityName);
            userPhoto = itemView.findViewById(R.id.userPhoto);
            username = itemView.findViewById(R.id.username);
            timecontent = itemView.findViewById(R.id.timecontent);
            open_link_zone= itemView.findViewById(R.id.open_link_zone);
            news_likes = itemView.findViewById(R.id.news_likes);
            news_comments = itemView.findViewById(R.id.news_comments);
            news_shares= itemView.findViewById(R.id.news_shares);
            block_likes= itemView.findViewById(R.id.block_likes);
            block_comments= itemView.findViewById(R.id.block_comments);
            block_shares= itemView.findViewById(R.id.block_shares);
            btn_like= itemView.findViewById(R.id.btn_like);
            btn_comment= itemView.findViewById(R.id.btn_comment);
            btn_share= itemView.findViewById(R.id.btn_share);
            overlayblock= itemView.findViewById(R.id.overlayblock);
            play_btn= itemView.findViewById(R.id.play_btn);
            parentview = itemView.findViewById(R.id.parentview);
            blocksources = itemView.findViewById(R.id.blocksources);
            sourceicon = itemView.findViewById(R.id.sourceicon);
        sourceicon = itemView.findViewById(R.id.sourceicon);
        trusted = itemView.findViewById(R.id.trusted);
        // btnabout, like every other field, stays null if the layout lacks its id.
        btnabout = itemView.findViewById(R.id.btnabout);

    }




}
