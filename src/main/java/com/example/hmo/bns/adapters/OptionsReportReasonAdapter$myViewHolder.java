/*
 * Holds the views of one report-reason row, so the adapter's bind step can set the icon and title
 * and attach the click handler to the row container.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class OptionsReportReasonAdapter$myViewHolder extends RecyclerView.ViewHolder {
    public View cview;

    public ImageButton iconOption;
    public TextView titleOption;

    public OptionsReportReasonAdapter$myViewHolder(View view) {
        super(view);

        // The click target is the view with id bannsource inside the row, not the row's root view.
        cview = view.findViewById(R.id.bannsource);

        iconOption = (ImageButton) view.findViewById(R.id.iconOpion);

        titleOption = (TextView) view.findViewById(R.id.titleOption);
    }
}
