/*
 * Touch listener for a row's drag handle. When a finger goes down on the handle, it asks the
 * adapter's mDragStartListener to start dragging the view holder it was created with.
 */
package com.example.hmo.bns.adapters;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

class TabNavAdapter$DragHandleTouchListener implements View.OnTouchListener {

    final TabNavAdapter adapter;
    final RecyclerView.ViewHolder holder;

    TabNavAdapter$DragHandleTouchListener(TabNavAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so the drag starts on touch rather than on release.
        if(MotionEventCompat.getActionMasked(event) == 0) {
            this.adapter.mDragStartListener.onStartDrag(this.holder);
        }

        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
