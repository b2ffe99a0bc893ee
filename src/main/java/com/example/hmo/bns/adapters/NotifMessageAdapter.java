/*
 * Shows one row per NotifMessage, filling in the sender's photo, name, last message, trust badge,
 * live indicator and elapsed time, and shading the row by its seen flag. Tapping a row opens
 * MessagingActivity for that sender. The more button and a long press both open popMessageOptions.
 * That dialog gets the tapped message, the adapter's own list object and the adapter itself, so it
 * can act on the same data this adapter draws from. The context is cast to Activity in the
 * handlers, so the adapter must be created with an Activity.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.MessagingActivity;
import com.example.hmo.bns.models.NotifMessage;
import com.example.hmo.bns.pops.popMessageOptions;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public  class NotifMessageAdapter extends RecyclerView.Adapter {

    /**
     * Holds NotifMessage items. Because popMessageOptions gets this very list object, anything it
     * removes is gone from getItemCount and onBindViewHolder too.
     */
    ArrayList mDataset;
    /**
     * Cast to Activity for the transition and the fragment manager, so the click handlers throw
     * ClassCastException if this is any other kind of Context.
     */
    Context context;
    private Dialog dialog;

    public NotifMessageAdapter(ArrayList mDataset, Context context) {
        this.mDataset = mDataset;
        this.context = context;
    }

   /**
    * Inside the anonymous listeners below, `this` is the listener, so they call this method to
    * hand the adapter to the dialog.
    */
   final NotifMessageAdapter getAdapter(){

        NotifMessageAdapter adapter=this;
        return adapter;
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException if the list holds anything other than NotifMessage.
        NotifMessage message=(NotifMessage) mDataset.get(position);
        if (holder!=null){
            myViewHolder viewHolder= (myViewHolder) holder;

            // Unlike the later fields, the photo and name are set outside any try, so a missing
            // messaging or user object makes the bind throw.
            message.getMessaging().getUser().putPhoto(context,viewHolder.notifPhoto,false);
            viewHolder.username.setText(message.getMessaging().getUser().getName());
            try {
                viewHolder.lastMessage.setText(message.getMessaging().getMessage());
            }catch (Exception ex){

            }
            try {
                // Only a trust level of exactly 1 shows the badge. Both states are set because
                // recycled holders keep the visibility from their last row.
                if (message.getMessaging().getUser().getTrustLevel()==1){
                    viewHolder.trustedIcon.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.trustedIcon.setVisibility(View.GONE);
                }
            }catch (Exception ex){

            }
            // In both branches the time is parsed inside a try. A getAgo value that is not a
            // number is swallowed, as in the offline branch.
            if (message.getMessaging().getUser().isConnected()){
                // Visibility is set in both branches because holders are reused across rows.
                viewHolder.liveButton.setVisibility(View.VISIBLE);
                try {
                    viewHolder.timeAgo.setText(TimeUtils.ago(Long.parseLong(message.getMessaging().getAgo()),context,false));
                }catch (Exception ex){

                }
            }else{
                viewHolder.liveButton.setVisibility(View.GONE);
                try {
                    viewHolder.timeAgo.setText(TimeUtils.ago(Long.parseLong(message.getMessaging().getAgo()),context,false));
                }catch (Exception ex){

                }
            }


            // A seen message gets the light background and an unseen one gets the unread colour.
            // Both cases are set so a recycled row never keeps the previous row's shade.
            if (message.getMessaging().getSeen())
                viewHolder.notificationZone.setBackgroundColor(context.getResources().getColor(R.color.color_bg_white_clear));
            else
                viewHolder.notificationZone.setBackgroundColor(context.getResources().getColor(R.color.unread_notif));

            // The text colour follows the same seen flag as the background, so read and unread
            // rows differ in both.
            try {
                if (message.getMessaging().getSeen())
                    viewHolder.lastMessage.setTextColor(ContextCompat.getColor(context, R.color.color_last_msg));
                else
                    viewHolder.lastMessage.setTextColor(ContextCompat.getColor(context, R.color.color_text_black_title));
            }catch (Exception ex){

            }


            viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, MessagingActivity.class);
                    intent.putExtra("user",message.getMessaging().getUser());
                    // Called right after startActivity so the slide animation applies to this
                    // transition.
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                }
            });


            // Opens the same options dialog as the long press on the row.
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popMessageOptions popMessageOptions=new popMessageOptions();
                    popMessageOptions.notification=message;
                    popMessageOptions.notificationDataset=mDataset;
                    popMessageOptions.adaper=getAdapter();
                    popMessageOptions.show(((Activity) context).getFragmentManager(),"");
                }
            });

            viewHolder.notificationZone.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    popMessageOptions popMessageOptions=new popMessageOptions();
                    popMessageOptions.notification=message;
                    popMessageOptions.notificationDataset=mDataset;
                    popMessageOptions.adaper=getAdapter();
                    // Uses the framework fragment manager, which is reached only through the
                    // Activity cast.
                    popMessageOptions.show(((Activity) context).getFragmentManager(),"");

                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also open the conversation.
                    return true;
                }
            });
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, whatever viewType is passed.
        View view= Helpers.inflateLayout(parent,R.layout.row_notification_message,parent,false);
        return new myViewHolder(view);
    }


    /**
     * Looks up the row's child views once, so binding does not search the layout again.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder{



       View notificationZone;
        ImageView notifPhoto;
        TextView username;
        TextView timeAgo;
        ImageButton liveButton;
        TextView lastMessage;
        ImageButton moreButton;
        ImageView trustedIcon;

        public myViewHolder(View itemView) {
            super(itemView);
            notificationZone=itemView.findViewById(R.id.notificationZone);
            notifPhoto=itemView.findViewById(R.id.notifPhoto);
            username=itemView.findViewById(R.id.username);
            username=itemView.findViewById(R.id.username);
            // The layout ids differ from the field names: timeago, userLive, ic_more, last_message
            // and trusted.
            timeAgo=itemView.findViewById(R.id.timeago);
            liveButton=itemView.findViewById(R.id.userLive);
            moreButton=itemView.findViewById(R.id.ic_more);
            lastMessage=itemView.findViewById(R.id.last_message);
            trustedIcon=itemView.findViewById(R.id.trusted);
        }

    }

}
