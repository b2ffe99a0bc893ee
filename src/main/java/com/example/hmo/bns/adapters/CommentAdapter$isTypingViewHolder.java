/*
 * Holds the views of a row_comment_typing row, which onCreateViewHolder inflates for view type 1.
 * The constructor finds the name, karma, photo and animated indicator views once, so each bind can
 * fill them without searching the layout again.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class CommentAdapter$isTypingViewHolder extends RecyclerView.ViewHolder {
    public TextView commentUserName;
    public TextView karma;
    public ImageView img_istyping;
    public ImageView userPhoto;

    public CommentAdapter$isTypingViewHolder(View itemView) {
        super(itemView);
        this.commentUserName = (TextView) itemView.findViewById(R.id.commentUserName);
        this.userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
        this.karma = (TextView) itemView.findViewById(R.id.karma);
        this.img_istyping = (ImageView) itemView.findViewById(R.id.img_istyping);
    }
}
