/*
 * Renders a chat conversation. Each Messaging uses one row_chat layout that contains both a sender
 * half and a receiver half, and getIsme picks which one shows. For the user's own messages, the
 * row shows text and time, a long press opens alertPopMessaging with the shared dataset and this
 * adapter, and an image or right-side bubble is set. Other messages show a typing animation when
 * flagged, the author photo, time, text, and an image or left-side bubble. Images load through
 * Glide with disk caching off.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.alertPopMessaging;
import com.example.hmo.bns.tools.TimeUtils;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MessageingAdapter extends RecyclerView.Adapter {

    /**
     * This raw list holds Messaging objects and is handed to the popup, so edits made there are
     * seen here.
     */
    ArrayList mDataset;

    Context context;

    public MessageingAdapter(ArrayList mDataset, Context context) {
        this.mDataset = mDataset;
        this.context = context;
    }

    /**
     * The long-click listener calls this, because inside it "this" is the listener, not the
     * adapter.
     */
    final MessageingAdapter getAdapter() {
        return this;
    }

    @Override
    public int getItemCount() {
        return this.mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // This outer try catches anything the inner tries do not, such as a failed cast or a null
        // image string. Binding then stops for the row, and the remaining recycled views keep
        // their old state.
        try {
            final Messaging message = (Messaging) mDataset.get(i);
            if (viewHolder != null) {


                myViewHolder holder = (myViewHolder) viewHolder;

                TextView messageText = holder.messageText;
                ImageView recieverPhoto = holder.recieverPhoto;
                TextView ago = holder.ago;

                LinearLayout reciever = holder.reciever;
                LinearLayout senderm = holder.sender;

                final TextView messagetextsender = holder.messagetextsender;

                // The returned user is not used by this method.
                User.getUser(context,true);

                // True selects the sender half, false the receiver half. Both halves have their
                // visibility set because rows are recycled across both kinds of message.
                if(message.getIsme()){
                    reciever.setVisibility(View.GONE);
                    senderm.setVisibility(View.VISIBLE);
                    try {
                      messagetextsender.setText(message.getMessage());
                    } catch (Exception ex){}

                    try {
                        // getAgo is a timestamp string parsed as a long. A parse failure prints
                        // the stack trace, and the time view keeps its previous text.
                        long time = Long.parseLong(message.getAgo());
                        holder.ago_sender.setText(TimeUtils.ago(time,context,false));
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                    // Returning true consumes the long press, so no ordinary click also fires.
                    senderm.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                              alertPopMessaging popup = new alertPopMessaging();
                           popup.message = message;

                            popup.messagingDataset = mDataset;
                            popup.messagngAdapter = getAdapter();

                            if(!((Activity)context).isFinishing()) {
                                popup.show(((Activity)context).getFragmentManager(), "");
                            }
                            return true;
                        }
                    });
                    // An empty image string hides the image and gives the text block the
                    // right-side bubble. Otherwise the background is set to a color with zero
                    // alpha, so the image shows without a bubble behind it.
                    if(message.getImageChat().isEmpty()) {
                        holder.img_chat.setVisibility(View.GONE);
                        holder.blocktxt.setBackground(ContextCompat.getDrawable(context, R.drawable.chatbox_right));
                    } else {

                        holder.blocktxt.setBackgroundColor(Color.parseColor("#00000000"));
                        holder.img_chat.setVisibility(View.VISIBLE);

                        // DiskCacheStrategy.NONE keeps Glide from storing the image on disk, so a
                        // rebind may load it from its source again.
                        Glide.with(context)
                                .load(message.getImageChat())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(holder.img_chat);
                    }
                } else {
                    // The typing indicator is an animated image loaded from a fixed remote address
                    // on each bind, also without disk caching; when not typing it is hidden.
                    if (message.isIstypin()) {
                        holder.istypingimg.setVisibility(View.VISIBLE);
                        Glide.with(context).load("https://lh3.googleusercontent.com/-1TyL9wMjdDk/YTnP_HhmGVI/AAAAAAAAWOw/V5BKtB45-mIXd_bk8B-NuEx2mpdtBK-kQCLcBGAsYHQ/s16000/loading.gif")
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(holder.istypingimg);
                    } else {
                        holder.istypingimg.setVisibility(View.GONE);
                    }
                    try {
                        senderm.setVisibility(View.GONE);
                        reciever.setVisibility(View.VISIBLE);
                    } catch (Exception ex){}

                    try {
                        message.getUser().putPhoto ( context, recieverPhoto,false );
                    } catch (Exception ex){}


                    try {

                        long time = Long.parseLong(message.getAgo());
                        ago.setText(TimeUtils.ago(time,context,false));
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }


                    try {
                         messageText.setText(message.getMessage());
                    } catch (Exception ex){}
                    // When there is no image, both img_chat and img_chat_reviever are hidden.
                    if(message.getImageChat().isEmpty()) {
                        holder.img_chat.setVisibility(View.GONE);
                        holder.img_chat_reviever.setVisibility(View.GONE);
                        holder.blocktxt.setBackground(ContextCompat.getDrawable(context, R.drawable.chatbox_left));
                    } else {

                        // The receiver image goes into img_chat_reviever with a transparent block
                        // background, as in the sender case but on the receiver's own view.
                        holder.blocktxt.setBackgroundColor(Color.parseColor("#00000000"));
                        holder.img_chat_reviever.setVisibility(View.VISIBLE);

                        Glide.with(context)
                                .load(message.getImageChat())
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(holder.img_chat_reviever);
                    }

                }
            }
        } catch(Exception ex) {}




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_chat, viewGroup, false);

        return new myViewHolder(itemView);
    }

    /**
     * The fields are public and filled once per inflated row, so both halves of the layout are
     * found before any bind.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public ImageView recieverPhoto;
        public TextView messageText;
        public TextView ago;

        public LinearLayout reciever;
        public LinearLayout sender;

        public ImageView senderphoto;
        public TextView messagetextsender;

        public TextView ago_sender;
        public ImageView istypingimg;
        public ImageView img_chat;

        public ImageView img_chat_reviever;

        /**
         * This is the text block whose background switches between a bubble drawable and
         * transparent, depending on whether the message has an image.
         */
        public View blocktxt;

        public myViewHolder(View itemView) {
            super(itemView);
            recieverPhoto = (ImageView) itemView.findViewById(R.id.recieverPhoto);
            messageText = (TextView) itemView.findViewById(R.id.messageTextreciever);
            ago = (TextView)  itemView.findViewById(R.id.ago);


            reciever      = (LinearLayout) itemView.findViewById(R.id.reciever);
            sender        = (LinearLayout) itemView.findViewById(R.id.sender);

            senderphoto      = (ImageView) itemView.findViewById(R.id.senderphoto);
            messagetextsender = (TextView) itemView.findViewById(R.id.messagetextsender);

            ago_sender  = (TextView)  itemView.findViewById(R.id.ago_sender);

            istypingimg  = (ImageView) itemView.findViewById(R.id.istypingimg);
            img_chat  = (ImageView) itemView.findViewById(R.id.img_chat);

            img_chat_reviever  = (ImageView) itemView.findViewById(R.id.img_chat_reviever);

            blocktxt = itemView.findViewById(R.id.blocktxt);


        }
    }

}
