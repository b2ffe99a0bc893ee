/*
 * Shows contact entries with a title and a Glide-loaded icon, and opens an entry as a web link
 * when it is tapped and its type is 1. There is a single view type, so every row uses the same
 * layout and holder.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.models.ContactInfo;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ContactInfoAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to ContactInfo on bind.
     */
    private ArrayList mDataset ;
    Context context;

    public ContactInfoAdapter(ArrayList items, Context context) {
        this.mDataset = items;
        this.context=context;

    }

    @Override
    public int getItemViewType(int position) {

        // A constant 0 means every row shares one layout.
        return 0;
    }


    public static class myViewHolder extends RecyclerView.ViewHolder {

        public View cview;
        public ImageView iconcontact;
        public TextView title;

        public myViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            iconcontact = view.findViewById(R.id.iconcontact);
            title = view.findViewById(R.id.title);

        }

    }

    @Override
    public int getItemCount() {

        return mDataset.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A failure anywhere in binding, such as a non-ContactInfo element, is swallowed and the
        // row is left as it was.
        try {
            final ContactInfo model = (ContactInfo) mDataset.get(position);
            if (holder != null) {


                final myViewHolder hd = (myViewHolder) holder;

                try{
                    hd.title.setText(model.getTitle());
                }catch (Exception e){}

                try{
                    Glide.with(context).load(model.getIconurl()).into(hd.iconcontact);
                }catch (Exception r){}


                hd.cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping an entry of any type other than 1 does nothing.
                        if(model.getType()==1) // link
                        {
                            try{
                                String link = model.getTitle();
                                if(!model.getTitle().contains("http"))
                                    link="https://" + model.getTitle();
                                Tools.openLink(context,link,1);
                            }catch (Exception e){}
                        }
                    }
                });
            }
        }catch (Exception r){}


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = Helpers.inflateLayout( parent , R.layout.row_contact_info, parent ,false );

        return new myViewHolder(view);
    }


}
