/*
 * Lets the user reorder navigation tabs in a RecyclerView by long-press drag, and saves the new
 * order to the database once a drag ends. getMovementFlags and onMove both refuse any tab whose id
 * is -1. onMove hands accepted moves to the adapter. clearView then writes a fresh order number
 * for every entry of the list given to the constructor.
 */
package com.example.hmo.bns.adapters.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.TabNavAdapter;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.TabsNavigation;

import java.util.ArrayList;

public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final TabNavAdapter mAdapter;
    /**
     * Adapter positions from view holders index straight into this list, so it must keep the same
     * item order the adapter shows.
     */
    private ArrayList dbtabslist = new ArrayList();

    public EditItemTouchHelperCallback(TabNavAdapter adapter, ArrayList list) {
        mAdapter=adapter;
        dbtabslist=list;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }



    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        final int fromPos=viewHolder.getAdapterPosition();
        for(int i=0;i< dbtabslist.size();){
            // Saves 1-based order numbers: ++i runs before the call, so index 0 is stored as 1,
            // index 1 as 2, and i advances only here.
            DBS.updateordertab( (TabsNavigation)dbtabslist.get(i),++i);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        TabsNavigation tabsNavigation = (TabsNavigation)dbtabslist.get(viewHolder.getAdapterPosition());
        // Id -1 marks a fixed tab and gets flags 0, so it cannot be dragged. Other tabs get
        // up/down drag and start/end swipe flags, but swiping by touch is off through
        // isItemViewSwipeEnabled.
        return tabsNavigation.getId() == -1 ? 0 : ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }



    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        TabsNavigation tabsNavigation = (TabsNavigation)dbtabslist.get(source.getAdapterPosition());
        //if you have not title for you main list you can add and condition for it.(like id = -1 ))
        if (tabsNavigation.getId() == -1){
            return false;

        } else {
            // Only the source tab is checked here. Returning true tells ItemTouchHelper the
            // adapter has applied the move.
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

            return true;
           }

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
