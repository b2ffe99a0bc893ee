/*
 * Fills the optionspop popup with Optionspop rows, each showing a title, a description, an icon
 * and a background drawn behind the icon. Tapping any row first dismisses the popup, and the row
 * whose id is 1 then opens SettingsActivity. Every row uses the single row_option layout.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.models.Optionspop;
import com.example.hmo.bns.pops.optionspop;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionsAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    optionspop optionspop;
    Context context;

    public OptionsAdapter(ArrayList dataset, Context context, optionspop optionspop) {
        mDataset = dataset;
        this.context = context;
        this.optionspop = optionspop;

    }


    /**
     * Holds the row_option views; lyimg is the container whose background is set behind the icon.
     */
    public static class optionsViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public TextView options_title;
        public TextView options_description;
        public LinearLayout lyimg;
        public ImageView iconoption;

        public optionsViewHolder(View v) {
            super(v);
            cview = v.findViewById(R.id.cview);
            iconoption =  (ImageView) v.findViewById(R.id.iconoption);
            options_title = (TextView) v.findViewById(R.id.titleoption);
            options_description = (TextView) v.findViewById(R.id.descoption);
            lyimg = (LinearLayout) v.findViewById(R.id.lyimg);

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v;
        //creating a view from a layout

        v = Helpers.inflateLayout(parent, R.layout.row_option, parent, false);


        RecyclerView.ViewHolder vh = new OptionsAdapter.optionsViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Always returns 1, so all rows share one view type.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            final Optionspop popup = (Optionspop) mDataset.get(position);


            if (holder != null) {

                OptionsAdapter.optionsViewHolder vholder1 = (OptionsAdapter.optionsViewHolder) holder;
                View cview = vholder1.cview;
                TextView options_title = vholder1.options_title;
                LinearLayout lyimg = vholder1.lyimg;
                ImageView iconoption = vholder1.iconoption;


                options_title.setText(popup.getTitle());
                vholder1.options_description.setText(popup.getDescription());

                iconoption.setImageResource(popup.getIcon());
                // The background is a drawable resource id taken from the item, drawn behind the
                // icon.
                lyimg.setBackgroundResource(popup.getBackground());

                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     // Dismissal sits in its own try block, so a failed dismiss does not stop the
                     // settings screen from opening.
                     try {
                         optionspop.dismiss();
                     }catch (Exception ez)
                     {

                     }
                        // Only id 1 leads anywhere; other ids just close the popup.
                        if (popup.getId() == 1) {

                            Intent intent = new Intent(context, SettingsActivity.class);
                            context.startActivity(intent);

                        }
                    }
                });
            }
        } catch (Exception w) {
            // Unlike the other option adapters, bind errors here are printed rather than dropped
            // silently.
            w.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
