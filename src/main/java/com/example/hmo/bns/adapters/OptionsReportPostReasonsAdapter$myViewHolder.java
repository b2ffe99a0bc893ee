/*
 * Holds the clickable container and the icon and title views of one report-reason row, looked up
 * once when the row is created so binding can reuse them.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class OptionsReportPostReasonsAdapter$myViewHolder extends RecyclerView.ViewHolder
{
    public View cview;
    public ImageButton iconOption;
    public TextView titleOption;

    public OptionsReportPostReasonsAdapter$myViewHolder(View view)
    {
        super(view);
        this.cview = view.findViewById(R.id.bannsource);
        this.iconOption = ((ImageButton)view.findViewById(R.id.iconOpion));
        this.titleOption = ((TextView)view.findViewById(R.id.titleOption));
    }
}
