package com.example.hmo.bns.tools;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The news grid. Its lists are filled by background tasks and the adapter is told only later on
 * the UI thread, so a layout pass can meet a list whose size the adapter has not announced yet;
 * that pass is dropped instead of crashing, and the next notify lays the grid out again.
 */
public class myStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public myStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only an index mismatch is absorbed; any other layout error still reaches the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The dropped pass lays nothing out, so the grid keeps its last layout until the next
            // notify.
            Log.w("myStaggeredGridLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
