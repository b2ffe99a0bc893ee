package com.example.hmo.bns.tools;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the last shown item comes within visibleThreshold items of the end of the
 * list. It asks once per list length: the next call waits until the list has grown (the page
 * came) or shrunk (the list was reloaded, which starts the pages again).
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final StaggeredGridLayoutManager layoutManager;
    private final int visibleThreshold;
    /**
     * The first onLoadMore call gets page 1.
     */
    private int currentPage = 0;
    private int askedAtCount = -1;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < askedAtCount) {
            currentPage = 0;
            askedAtCount = -1;
        }
        if (totalItemCount == 0 || totalItemCount == askedAtCount) {
            return;
        }
        int lastVisible = -1;
        // One position per span; the largest is the item furthest down. For spans at 17 and 18 it
        // is 18.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisible = Math.max(lastVisible, position);
        }
        // With visibleThreshold 4 and 22 items, a last visible position of 18 or more asks for the
        // next page.
        if (lastVisible + visibleThreshold >= totalItemCount) {
            askedAtCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }
}
