/*
 * Keeps the two text views of one live commentary row, the match minute and the commentary text,
 * found once when the row is created.
 */
package com.example.hmo.bns.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.safe.bnflash.R;

public class LiveTextAdapter$myViewHolder extends RecyclerView.ViewHolder{
        TextView textContent,timeMatch;

        public LiveTextAdapter$myViewHolder(View itemView ) {
            super(itemView);
            textContent = itemView.findViewById(R.id.textContent);
            timeMatch = itemView.findViewById(R.id.timematch);

        }
    }
