/*
 * Shows live match commentary, one row per entry, splitting each entry's text at apostrophes into
 * a minute label and a message. Every entry uses the same row layout. Each setText is wrapped in
 * its own try block, so one failing view does not stop the other from being set.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.LiveTextMatch;

import java.util.ArrayList;
import java.util.Arrays;

import ma.safe.bnflash.R;

public class LiveTextAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    private Context context;



    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public LiveTextAdapter(ArrayList myDataset, Context context) {
        mDataset=myDataset;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The content text must not be null, because the split below runs outside any try block.
        LiveTextMatch liveTextMatch =(LiveTextMatch) mDataset.get(position);
        if (holder != null) {
            LiveTextAdapter$myViewHolder myViewHolder = (LiveTextAdapter$myViewHolder) holder;
            //0' Coup d'envoi
            String[] splited = liveTextMatch.getContentText().split("'");
            // Text with no apostrophe yields one part and is shown as minute 0' with the whole
            // text. String.split also drops trailing empty parts, so "12'" on its own lands here
            // too and is shown unchanged beside 0'.
            if(splited.length == 1){
                try {
                    myViewHolder.timeMatch.setText("0'");
                } catch (Exception e) {

                }
                try {
                    myViewHolder.textContent.setText(liveTextMatch.getContentText());
                } catch (Exception e) {

                }
            }else if(splited.length == 3){
                // Three parts, such as "45'Goal'Smith", give the minute "45'" and the text "Goal
                // Smith". Here the second apostrophe becomes a space, unlike the branch below,
                // which keeps apostrophes.
                try {
                    myViewHolder.timeMatch.setText(splited[0]+"'");
                } catch (Exception e) {

                }
                try {
                    myViewHolder.textContent.setText(splited[1]+" "+splited[2]);
                } catch (Exception e) {

                }
            }else{
                // Two parts, e.g. "12'Corner" gives "12'" and "Corner". With four or more parts,
                // all text after the first apostrophe is shown. A leading apostrophe gives an empty minute.
                try {
                    myViewHolder.timeMatch.setText(splited[0]+"'");
                } catch (Exception e) {

                }
                try {
                    myViewHolder.textContent.setText(TextUtils.join("'", Arrays.copyOfRange(splited, 1, splited.length)));
                } catch (Exception e) {

                }
            }

        }
    }





    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, since the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_match, parent, false);
        LiveTextAdapter$myViewHolder myViewHolder = new LiveTextAdapter$myViewHolder(view);
        return myViewHolder;
    }
}
