/*
 * Keeps direct references to the views of one notification row. They are looked up once, when the
 * holder is built, so NotificationAdapter can rebind the same row for many positions without
 * searching the view tree again.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class NotificationAdapter$myViewHolder extends RecyclerView.ViewHolder {

    /**
     * Whole-row area. The adapter sets its click listener, long-click listener and background
     * colour on each bind.
     */
    View notificationZone;
    ImageView photo;
    TextView text, timeAgo;
    LinearLayout followBlock;
    ImageButton typeIcon;
    LinearLayout followButton;
    LinearLayout followingButton;
    LinearLayout friendsBlock;
    LinearLayout acceptButton;
    LinearLayout refuseButton;
    ImageButton moreButton;


    /**
     * Approve and disapprove controls. The adapter shows them only for types 11 and 12, and only
     * while the notification is not clicked.
     */
    LinearLayout approveBlock;
    TextView approveText;
    TextView disapproveText;

    /**
     * Each field is filled from the view passed in. An id absent from that layout leaves its field
     * null, and the adapter's later setVisibility or setOnClickListener calls on it would throw.
     */
    public NotificationAdapter$myViewHolder(View itemView) {
        super(itemView);
        this.notificationZone = (View) itemView.findViewById(R.id.notificationZone);
        this.photo = (ImageView) itemView.findViewById(R.id.notifPhoto);
        this.text = (TextView) itemView.findViewById(R.id.notifText);
        this.timeAgo = (TextView) itemView.findViewById(R.id.notifTimeAgo);
        this.followBlock = (LinearLayout) itemView.findViewById(R.id.blockfoloow);
        this.typeIcon = (ImageButton) itemView.findViewById(R.id.typeicon);
        this.followButton = (LinearLayout) itemView.findViewById(R.id.follow);
        this.followingButton = (LinearLayout) itemView.findViewById(R.id.following);
        this.friendsBlock = (LinearLayout) itemView.findViewById(R.id.blockfriends);
        this.acceptButton = (LinearLayout) itemView.findViewById(R.id.accept);
        this.refuseButton = (LinearLayout) itemView.findViewById(R.id.refuse);
        this.moreButton = (ImageButton) itemView.findViewById(R.id.ic_more);


        this.approveBlock = (LinearLayout) itemView.findViewById(R.id.blockapprove);
        this.approveText = (TextView) itemView.findViewById(R.id.textapprove);
        this.disapproveText = (TextView) itemView.findViewById(R.id.textdisapprove);
    }

}
