/*
 * Shows message attachments as images in a RecyclerView and opens a zoom dialog when one is
 * tapped. onCreateViewHolder inflates one row layout into the inner holder. onBindViewHolder fills
 * that holder from the MessageAttachment at the bound position, using the list and context given
 * to the constructor.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.models.MessageAttachment;
import com.example.hmo.bns.pops.pop_imagezoom_comment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class AttachmentAdapter extends RecyclerView.Adapter{
    /**
     * Raw list whose elements are cast to MessageAttachment on bind, so an element of another type
     * throws inside onBindViewHolder.
     */
    public ArrayList list ;
    /**
     * Used by Glide and by the click handler, which casts it to Activity to reach the fragment
     * manager.
     */
    public Context context;

    public AttachmentAdapter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever returns this holder type.
        attachementViewholder ini = (attachementViewholder) holder;

        final MessageAttachment current = (MessageAttachment) list.get(position);

        try{

            // An empty content string hides the image. A null content throws here and is swallowed
            // by the outer catch, so a recycled view keeps its previous visibility.
            if(!current.getAttachmentcontent().isEmpty())
            {

                ini.image_attachment.setVisibility(View.VISIBLE);
                try{

                    Glide.with(context)
                            .load(current.getAttachmentcontent())
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .into(ini.image_attachment);
                }catch (Exception i){}


            } else
                ini.image_attachment.setVisibility(View.GONE);


        }catch (Exception er){}

        // The listener is attached even when the image is hidden, and the final current captures
        // this row's attachment for the click.
        ini.image_attachment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pop_imagezoom_comment zoom = new pop_imagezoom_comment();
                zoom.urlimage = current.getAttachmentcontent();
                // The zoom dialog is only shown while the activity is not finishing, so a late tap
                // on a closing screen does nothing.
                if(!((Activity)context).isFinishing())
                {
                    zoom.show(((Activity)context).getFragmentManager(), "");
                }

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = Helpers.inflateLayout( parent , R.layout.row_attachment_message_ticket, parent ,false );

        return new attachementViewholder(view);
    }

    class attachementViewholder extends RecyclerView.ViewHolder {

        ImageView image_attachment;

        public attachementViewholder(View itemView) {
            super(itemView);

            image_attachment = (ImageView) itemView.findViewById(R.id.image_attachment);
        }
    }
}
