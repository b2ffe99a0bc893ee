/*
 * Holds the views of one row in the draggable tab list: a title, hide, show and move buttons and a
 * container, each looked up by id once when the row is created. onItemSelected tints the whole row
 * light gray and onItemClear removes that tint again.
 */
package com.example.hmo.bns.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.helper.ItemTouchHelperViewHolder;

import ma.safe.bnflash.R;

public class TabNavAdapter$largetabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,ItemTouchHelperViewHolder {

    public TextView titletab;
    public ImageButton ic_hide;
    public ImageButton ic_move;
    public ImageButton ic_show;
    public RelativeLayout cview;

    public TabNavAdapter$largetabViewHolder(View view) {
        super(view);
        this.titletab = (TextView) view.findViewById(R.id.titletab);
        this.ic_hide = (ImageButton) view.findViewById(R.id.ic_hide);
        this.ic_show = (ImageButton) view.findViewById(R.id.ic_show);
        this.ic_move = (ImageButton) view.findViewById(R.id.ic_move);
        this.cview = (RelativeLayout) view.findViewById(R.id.cview);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClear() {
        // Color value 0 is fully transparent, so the row falls back to whatever is drawn behind
        // it.
        itemView.setBackgroundColor(0);
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }
}
