/*
 * Tracks the list's item count on each scroll so that it asks for one more page per growth of the
 * list, and not again until new items arrive.
 */
package com.ixrono.Adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that calls {@link #onLoadMore(int)} with the next page number
 * once the last visible item comes within a small threshold of the end of the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();


    private int visibleThreshold = 2;

    private LinearLayoutManager mLinearLayoutManager;

    private int current_page = 1;

    int lastVisibleItem, totalItemCount;
    int visibleItemCount;

    private int previousTotal = 0;
    /**
     * True until a scroll sees more items than previousTotal. It starts true, so the first scroll
     * after the first page loads only records the count.
     */
    private boolean loading = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();

        totalItemCount = mLinearLayoutManager.getItemCount();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // If the list first holds 10 items, the first scroll sees 10 > 0, clears loading and
        // stores 10.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // With 10 items and a threshold of 2, the last visible position reaching 8 gives 10 <= 10,
        // so page 2 is requested. It stays blocked until the count goes above 10, and a load that
        // adds nothing blocks further requests.
        if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
            onLoadMore(++current_page);

            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
