/*
 * Runs when a swipe-revealed delete button is tapped: it finds the message at the row's current
 * position in the messages activity's list, deletes that conversation and shows a confirmation
 * toast.
 */
package com.example.hmo.bns;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.models.NotifMessage;
import com.example.hmo.bns.tools.SwipeHelper.UnderlayButtonClickListener;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class DeleteClickListener implements UnderlayButtonClickListener {
    SwipeDeleteHelper swipeHelper;
    RecyclerView.ViewHolder viewHolder;

    DeleteClickListener(SwipeDeleteHelper s, RecyclerView.ViewHolder holder){
        swipeHelper = s;
        viewHolder = holder;
    }

    @Override
    public void onClick(int pos) {
        try {
            // Reads the holder's current adapter position instead of the pos argument; any
            // exception, such as an invalid position, is swallowed and no toast appears.
            swipeHelper.activity.deleteConversation((NotifMessage) swipeHelper.activity.notifications.get(viewHolder.getAdapterPosition()));
            Tools.toast(swipeHelper.activity.getActivity(), swipeHelper.activity.getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT);
        } catch (Exception e) {}
    }
}
