package com.example.hmo.bns.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

/**
 * The Class emojiViewholder.
 */
class EmojiAdapter$emojiViewholder extends RecyclerView.ViewHolder {
    
    /** The icon. */
    AppCompatImageView icon;

    /**
     * Instantiates a new emoji viewholder.
     *
     * @param itemView the item view
     */
    public EmojiAdapter$emojiViewholder(EmojiAdapter emojiAdapter, View itemView) {
        super(itemView);
        // The icon id must exist in the emoji row layout; otherwise binding throws when it sets
        // the image.
        icon = itemView.findViewById(R.id.icon);

    }
}
