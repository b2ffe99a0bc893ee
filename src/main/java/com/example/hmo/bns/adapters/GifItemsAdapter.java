/*
 * Shows giphyItem GIFs as image rows, and a tap hands that GIF's URL to the pop_addComment dialog
 * through getgifandpublish. The one dialog reference is kept for the adapter's lifetime and is
 * used by every row.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.models.giphyItem;
import com.example.hmo.bns.pops.pop_addComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The Class GifItemsAdapter.
 */
public class GifItemsAdapter extends RecyclerView.Adapter {

    /** The list. */
    public ArrayList list;
    
    /** The context. */
    public Context context;
    
    /** The dialog. */
    public pop_addComment dialog;

    /**
     * Instantiates a new gif items adapter.
     *
     * @param context the context
     * @param list the list
     * @param dialog the dialog
     */
    public GifItemsAdapter(Context context, ArrayList list, pop_addComment dialog) {
        this.context = context;
        this.list = list;
        // The click handler calls this dialog with no guard, so it must be non-null whenever a row
        // can be tapped.
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        v = Helpers.inflateLayout(parent, R.layout.row_gif_item, parent, false);

        return new GifItemsAdapter$gifViewholder(this, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        GifItemsAdapter$gifViewholder viewholder = ((GifItemsAdapter$gifViewholder) holder);
        final giphyItem item = (giphyItem) list.get(position);

        // With DiskCacheStrategy.NONE, Glide keeps no disk copy of the GIF, so a rebound row loads
        // it from the URL again unless Glide's memory cache still holds it.
        Glide.with(context).load(item.getUrl_gif())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(viewholder.image);

        viewholder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the GIF's URL is passed to the dialog; the item itself is not.
                dialog.getgifandpublish(item.getUrl_gif());

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
