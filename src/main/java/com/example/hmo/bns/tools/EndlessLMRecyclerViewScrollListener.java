package com.example.hmo.bns.tools;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * EndlessRecyclerViewScrollListener for a linear list: calls onLoadMore when the last shown item
 * comes within visibleThreshold items of the end, once per list length. Pages are counted from
 * startingPage, the page already shown.
 */
public abstract class EndlessLMRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold;
    private final int startingPage;
    private int currentPage;
    /**
     * The list length at the last request; -1 when no request is pending.
     */
    private int askedAtCount = -1;

    public EndlessLMRecyclerViewScrollListener(LinearLayoutManager layoutManager, int visibleThreshold, int startingPage) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
        this.startingPage = startingPage;
        this.currentPage = startingPage;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // The list got shorter, which means it was reloaded, so the pages count from startingPage
        // again.
        if (totalItemCount < askedAtCount) {
            currentPage = startingPage;
            askedAtCount = -1;
        }
        // An empty list asks for nothing, and a length already asked for waits for the page to
        // arrive.
        if (totalItemCount == 0 || totalItemCount == askedAtCount) {
            return;
        }
        // With visibleThreshold 5 and 20 items, a last visible position of 15 gives 15 + 5 >= 20,
        // so the next page is asked for.
        if (layoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount) {
            askedAtCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }
}
