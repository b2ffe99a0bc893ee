/*
 * Shows the messages of one ticket thread, with one row_message_ticket row per MessageTicket. A
 * bind fills in the author's trust icon, HTML text, relative time, photo, online indicator, name
 * and an attachment grid. Each of these is set in its own try, so a failure in one does not stop
 * the rest. A "more" icon opens alertPopMessageTicket with the message, the shared dataset and
 * this adapter. That icon shows only when the message's author is the ticket's author.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.models.MessageTicket;
import com.example.hmo.bns.models.Ticket;
import com.example.hmo.bns.pops.alertPopMessageTicket;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MessageTicketAdapter extends RecyclerView.Adapter {


    /**
     * This raw list holds MessageTicket objects. The same instance is handed to the popup, so
     * changes the popup makes are seen by this adapter.
     */
    ArrayList mDataset;

    Context context;

    /**
     * The ticket is used only to compare its author's id with each message author's id.
     */
    private Ticket ticket;

    public MessageTicketAdapter(ArrayList mDataset, Context context,Ticket ticket) {
        this.mDataset = mDataset;
        this.context = context;
        this.ticket = ticket;
    }

    /**
     * The listener below calls this, because inside an anonymous class "this" is the listener, not
     * the adapter.
     */
    final MessageTicketAdapter getAdapter() {
        return this;
    }

    @Override
    public int getItemCount() {
        return this.mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        MessageTicket message = (MessageTicket) mDataset.get(i);
        if (viewHolder != null) {


            myViewHolder holder = (myViewHolder) viewHolder;

            try {
                // Only a trust level of exactly 1 shows the icon; any other value hides it.
                if(message.getUser().getTrustLevel()==1) {
                    holder.trustedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.trustedIcon.setVisibility(View.GONE);

                }
            }catch(Exception ex){}

            try {

                // The message text is parsed as HTML, so markup in it is rendered instead of shown
                // as raw tags.
                holder.messageText.setText(Html.fromHtml(message.getTextmessage()));


            }catch(Exception ex){}


            try{


                // getTemps holds a timestamp as a string and is parsed as a long. A null or
                // non-numeric value throws, and the time view keeps whatever a recycled row showed
                // before.
                holder.timeAgo.setText(TimeUtils.ago(Long.parseLong(message.getTemps()),context,false));
            }catch(Exception ex){}

            try {
                message.getUser().putPhoto ( context, holder.userPhoto,false );
            } catch(Exception ex){}

            try {

                if(message.getUser().isConnected()) {
                    holder.liveButton.setVisibility(View.VISIBLE);
                } else {
                    holder.liveButton.setVisibility(View.GONE);
                }

            }catch(Exception ex){}

            try {

                holder.userName.setText(message.getUser().getName());
            }catch(Exception ex){}


            try {
                // Each bind with attachments creates a new five-column vertical staggered grid and
                // a new AttachmentAdapter. An empty list hides the grid, while a null list throws
                // and leaves its visibility as it was.
                if(message.getAttachmentsmessage().size()>0){
                    holder.listattachment.setVisibility(View.VISIBLE);

                    StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                    holder.listattachment.setLayoutManager(gaggeredGridLayoutManager);

                    AttachmentAdapter attachmentAdapter = new AttachmentAdapter(context,message.getAttachmentsmessage());
                    holder.listattachment.setAdapter(attachmentAdapter);
                }else{
                    holder.listattachment.setVisibility(View.GONE);
                }

            } catch (Exception ex){}

            // The listener captures this row's message, so the popup acts on the message bound
            // when the icon is tapped.
            holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertPopMessageTicket popup = new alertPopMessageTicket();
                    popup.mticket = message;
                    popup.ticketDataset = mDataset;
                    popup.ticketAdapter = getAdapter();

                    // The dialog is not shown if the Activity is finishing.
                    if(!((Activity)context).isFinishing()) {
                        popup.show(((Activity)context).getFragmentManager(), "");
                    }
                }
            });


            // Unlike the fields above, this comparison has no try. Both users must be present and
            // the message author's id must be non-null; ids are compared with equals, so by value.
            if(message.getUser().getId().equals(ticket.getUser().getId())) {
                holder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                holder.moreIcon.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_message_ticket, viewGroup, false);

        return new myViewHolder(itemView);
    }

    /**
     * This is a static nested class, so holders keep no reference to the adapter; every view is
     * looked up once per inflated row.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView messageText;
        ImageButton  liveButton;
        ImageView userPhoto;
        TextView timeAgo;
        TextView userName;
        ImageView trustedIcon;

        public RecyclerView listattachment;

        ImageView moreIcon;

        public myViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.cview);
            messageText = (TextView) itemView.findViewById(R.id.texte);
            liveButton = (ImageButton) itemView.findViewById(R.id.userLive);
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
            timeAgo = (TextView) itemView.findViewById(R.id.timeago);
            userName = (TextView) itemView.findViewById(R.id.username);

            listattachment = itemView.findViewById(R.id.listattachment);

            moreIcon = itemView.findViewById(R.id.ic_more);

            trustedIcon = itemView.findViewById(R.id.trusted);


        }
    }

}
