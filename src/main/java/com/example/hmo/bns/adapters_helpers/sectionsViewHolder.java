/*
 * Shows a horizontal strip of topic sections inside the news feed. The binder gives the holder's
 * nested RecyclerView a horizontal LinearLayoutManager and a LargeTopicAdapter built from the
 * outer adapter's shared listsections. Each bind replaces both.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.LargeTopicAdapter;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;

import ma.safe.bnflash.R;

public class sectionsViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView topicslist;
    public LinearLayout more_sections;
    public ImageButton ic_more_sections;
    public sectionsViewHolder(@NonNull View itemView) {
        super(itemView);

        topicslist =itemView.findViewById(R.id.topicslist);
        more_sections =itemView.findViewById(R.id.more_sections);
        ic_more_sections =itemView.findViewById(R.id.ic_more_sections);
    }

    public static void binder(NewsAdapter that, RecyclerView.ViewHolder holder, News item, int position, int localPosition) {
        sectionsViewHolder newHolder = (sectionsViewHolder) holder;
        try {
            // Passing false for reverseLayout lays items out from the start edge in the order of
            // listsections.
            LinearLayoutManager HorizontalLayout
                    = new LinearLayoutManager(
                    that.context,
                    LinearLayoutManager.HORIZONTAL,
                    false);
            newHolder.topicslist.setLayoutManager(HorizontalLayout);
            // A new adapter is created on each bind, so the strip reflects listsections as it
            // stands at bind time. more_sections and ic_more_sections are cached but not touched
            // here.
            LargeTopicAdapter hor = new LargeTopicAdapter(that.listsections, that.context);
            newHolder.topicslist.setAdapter(hor);
        }catch (Exception ignored){}
    }
}
