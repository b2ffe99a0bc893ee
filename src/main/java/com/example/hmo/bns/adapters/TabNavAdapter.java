/*
 * Shows the editable tab list, one large row per tab, where each tab can be hidden, shown or
 * dragged to a new place. Binding reads each tab's hidden state from DBS and attaches fresh
 * listeners holding this adapter, the holder and the tab. Moves and removals change the caller's
 * list in place, since the constructor keeps that list rather than a copy.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.adapters.helper.ItemTouchHelperAdapter;
import com.example.hmo.bns.adapters.helper.OnStartDragListener;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.TabsNavigation;

import java.util.ArrayList;
import java.util.Collections;

import ma.safe.bnflash.R;

public class TabNavAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private Context context;
    private ArrayList mDataset;
    final OnStartDragListener mDragStartListener;


    public TabNavAdapter(ArrayList items, Context ctx, OnStartDragListener dragStartListener) {
        mDataset = items;
        context = ctx;
        mDragStartListener = dragStartListener;

    }

    /**
     * The buttons change first, then DBS.updateDisplaytab records the state, with 1 for hidden
     * here and 0 in showtab.
     */
    final void hidetab(final TabNavAdapter$largetabViewHolder holder, final TabsNavigation tab){
        hideui(holder);
        DBS.updateDisplaytab(tab,1);
    }

    private void hideui(final TabNavAdapter$largetabViewHolder holder){
        holder.ic_hide.setVisibility(View.GONE);
        holder.ic_show.setVisibility(View.VISIBLE);
    }
    final void showtab(final TabNavAdapter$largetabViewHolder holder, final TabsNavigation tab){
        showui(holder);
        DBS.updateDisplaytab(tab,0);
    }

    private void showui(final TabNavAdapter$largetabViewHolder holder){
        holder.ic_hide.setVisibility(View.VISIBLE);
        holder.ic_show.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            TabsNavigation tab = (TabsNavigation) mDataset.get(position);
            return tab.getType();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding, such as a holder of another class, is swallowed and the row
        // is left as it was.
        try {
            final TabsNavigation tab = (TabsNavigation) mDataset.get(position);
        final TabNavAdapter$largetabViewHolder holderitem;
            if (holder != null) {
                holderitem = (TabNavAdapter$largetabViewHolder) holder;
                holderitem.titletab.setText(tab.getTitle());
                // State comes from DBS on every bind, and both branches set both buttons, so a
                // recycled holder never keeps another tab's state.
                if(DBS.istabhide(tab)){
                    hideui(holderitem);
                }else{
                    showui(holderitem);
                }

                holderitem.ic_move.setOnTouchListener(new TabNavAdapter$DragHandleTouchListener(this, holder));
                holderitem.ic_hide.setOnClickListener(new TabNavAdapter$HideTabClickListener(this, holderitem, tab));
                holderitem.ic_show.setOnClickListener(new TabNavAdapter$ShowTabClickListener(this, holderitem, tab));

            }
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root;
        root = Helpers.inflateLayout(viewGroup, R.layout.row_large_tab, viewGroup, false);
        return new TabNavAdapter$largetabViewHolder(root);
    }

    @Override
    public void onItemDismiss(int position) {
        // Notifying the single position lets only that row animate out.
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves are applied as adjacent swaps, so every item between the two positions shifts by
        // one; moving 1 to 3 in [A,B,C,D] swaps 1-2 then 2-3, giving [A,C,D,B]. Out-of-range
        // positions skip the change but still return true.
        if ((fromPosition < mDataset.size()) && (toPosition < mDataset.size())) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mDataset, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mDataset, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }
}
