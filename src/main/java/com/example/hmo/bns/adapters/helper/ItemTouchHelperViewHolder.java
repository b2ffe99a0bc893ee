package com.example.hmo.bns.adapters.helper;

/**
 * Lets a row show that it is being dragged, and go back to normal when the drag ends.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the row starts being dragged.
     */
    void onItemSelected();

    /**
     * Called when the drag of the row ends.
     */
    void onItemClear();
}
