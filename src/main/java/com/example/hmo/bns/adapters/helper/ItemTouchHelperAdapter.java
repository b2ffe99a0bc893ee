package com.example.hmo.bns.adapters.helper;

/**
 * Lets the drag callback move or drop rows of the adapter that implements it.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when a row is dragged from one position to another.
     *
     * @return true when the move was taken
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when a row is swiped away.
     */
    void onItemDismiss(int position);
}
