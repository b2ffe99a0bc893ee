/*
 * Binds an in-app advertisement row in a news feed. The constructor caches the ad layout's image,
 * headline, call-to-action, advertiser and clickable container views, and the static binder fills
 * them from the InAppAds object attached to a News item. Each view is set in its own try block, so
 * a failing image load or a missing value leaves only that view unfilled and the rest of the bind
 * still runs.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.InAppAds;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class inappAdsViewHolder extends RecyclerView.ViewHolder {

    public View cview;
    public TextView ads_headline;
    public TextView callToAction;
    public TextView advertiser;
    public ImageView image_ads;

    public inappAdsViewHolder(@NonNull View itemView) {
        super(itemView);
        image_ads = itemView.findViewById(R.id.image_ads);
        ads_headline =itemView.findViewById(R.id.ads_headline);
        callToAction =itemView.findViewById(R.id.callToAction);
        cview =itemView.findViewById(R.id.cview);
        advertiser =itemView.findViewById(R.id.advertiser);


    }

    /**
     * Called by NewsAdapter with a holder it created as this type, since the cast below fails for
     * any other holder; position and localPosition are not read.
     */
    public static void binder(NewsAdapter that,RecyclerView.ViewHolder holder, News item, int position, int localPosition) {
        inappAdsViewHolder newHolder = (inappAdsViewHolder) holder;
        InAppAds nitem = null;
        try {
             nitem = item.getInappads();
        } catch (Exception ignored) {}

        try {
            Glide.with(that.context).load(nitem.getAds_image()).into(newHolder.image_ads);
        } catch (Exception ignored) {}
        try {
            newHolder.ads_headline.setText(nitem.getAds_headeline());
        } catch (Exception ignored) {}
        try {
            newHolder.callToAction.setText(nitem.getAds_callToAction());
        } catch (Exception ignored) {}

        try {
            newHolder.advertiser.setText(nitem.getAds_publisher());
        } catch (Exception ignored) {}

        // Copied into an effectively final local because the anonymous listener can only capture
        // final variables.
        InAppAds finalNitem = nitem;
        newHolder.cview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad link is opened first, and click tracking runs afterwards; a tracking
                // failure is swallowed after the link has already been opened.
                Tools.openLinkAds(that.context,finalNitem.getAds_link(),1);
                try {
                    DAOG2.trackadsClick(finalNitem,that.context);
                } catch (Exception ignored) {

                }
            }
        });
    }
}
