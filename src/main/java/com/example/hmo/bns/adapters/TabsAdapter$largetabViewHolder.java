/*
 * Holds a large tab row's title and its hide and show buttons, found by id once at creation;
 * TabsAdapter toggles which of the two buttons is visible to reflect the tab's hidden state.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class TabsAdapter$largetabViewHolder extends RecyclerView.ViewHolder {
    public TextView titletab;
    public ImageButton ic_hide;
    public ImageButton ic_show;

    public TabsAdapter$largetabViewHolder(View view) {
        super(view);
        this.titletab = (TextView) view.findViewById(R.id.titletab);
        this.ic_hide = (ImageButton) view.findViewById(R.id.ic_hide);
        this.ic_show = (ImageButton) view.findViewById(R.id.ic_show);
    }
}
