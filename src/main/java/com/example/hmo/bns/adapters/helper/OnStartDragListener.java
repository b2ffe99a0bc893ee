package com.example.hmo.bns.adapters.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a row ask the owner of the drag helper to begin dragging it.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
