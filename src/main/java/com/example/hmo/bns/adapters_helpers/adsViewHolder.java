/*
 * Holds an ad row and makes its fl_adplaceholder container public so code outside the holder can
 * insert ad views into it; it has no bind method.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class adsViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout fl_adplaceholder;

    public adsViewHolder(@NonNull View itemView) {
        super(itemView);
        fl_adplaceholder =(LinearLayout) itemView.findViewById(R.id.fl_adplaceholder);
    }

}
