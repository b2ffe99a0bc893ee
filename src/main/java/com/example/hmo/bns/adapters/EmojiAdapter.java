/*
 * Shows Emojy items as image rows and passes the tapped emoji's URL and type to the comment
 * dialogs supplied at construction. A tap is offered to both dialogs, and each call is isolated,
 * so either dialog may be null.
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
import com.example.hmo.bns.models.Emojy;
import com.example.hmo.bns.pops.pop_addComment;
import com.example.hmo.bns.pops.pop_share_content_addComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**
 * The Class EmojiAdapter.
 */
public class EmojiAdapter extends RecyclerView.Adapter {

    /** The list. */
    public ArrayList list;
    
    /** The context. */
    public Context context;
    
    /** The dialog. */
    public pop_addComment dialog;
    
    /** The postcommentdialog. */
    public pop_share_content_addComment postcommentdialog;


    /**
     * Instantiates a new emoji adapter.
     *
     * @param context the context
     * @param list the list
     * @param dialog the dialog
     * @param postcommentdialog the postcommentdialog
     */
    public EmojiAdapter(Context context, ArrayList list, pop_addComment dialog, pop_share_content_addComment postcommentdialog) {
        this.context = context;
        this.list = list;
        this.dialog = dialog;
        // Either dialog may be null; the click handler calls each one in its own try block.
        this.postcommentdialog = postcommentdialog;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = Helpers.inflateLayout(parent, R.layout.row_emojy, parent, false);

        // The holder takes the adapter as an argument but uses only the item view, from which it
        // looks up the icon.
        return new EmojiAdapter$emojiViewholder(this, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        EmojiAdapter$emojiViewholder viewholder = (EmojiAdapter$emojiViewholder) holder;
        final Emojy emojy = (Emojy) list.get(position);
        // DiskCacheStrategy.NONE stops Glide from storing these images in its disk cache, so a row
        // reloads its image from the URL unless Glide's memory cache still holds it.
        Glide.with(context).load(emojy.getUrlemoji())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(viewholder.icon);
        viewholder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With separate try blocks, a null or throwing dialog does not stop
                    // postcommentdialog from receiving the emoji, and the reverse also holds.
                    dialog.geturlemoji(emojy.getUrlemoji(), emojy.getType());
                } catch (Exception e) {
                }
                try {
                    postcommentdialog.geturlemoji(emojy.getUrlemoji(), emojy.getType());
                } catch (Exception e) {
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
