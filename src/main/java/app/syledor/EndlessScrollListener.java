/*
 * Paging scroll listener for a linear list. onScrolled calls onLoadMore once the last row is
 * visible and the item count fits a full page. onScrollStateChanged catches a drag that has moved
 * nothing and, after 30 ms, calls onLoadMoreAfterIdle. isLoading blocks repeat requests until the
 * item count grows.
 */
package app.syledor;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;
    public Integer pageSize;
    public Integer firstPageOffset;

    /**
     * The item count already seen. A larger count ends loading, and a smaller one resets this
     * value.
     */
    public int lastVisibleIndex = 0;
    public boolean isLoading = true;
    public boolean isScrollIdle = true;
    /**
     * Stays -1 before any onScrolled call. The first call sets it to 0 without clearing
     * isScrollIdle, and later calls add up dy.
     */
    public int totalDy = -1;

    public EndlessScrollListener(LinearLayoutManager layoutManager, Integer pageSize, Integer firstPageOffset) {
        this.layoutManager = layoutManager;
        this.pageSize = pageSize;
        this.firstPageOffset = firstPageOffset;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            isScrollIdle = true;
        }

        // A drag while totalDy is still 0 schedules a check 30 ms later. If no scroll has happened
        // by then and the state is still idle, onLoadMoreAfterIdle runs.
        boolean stateChangedToDragging = (totalDy == 0) && newState == RecyclerView.SCROLL_STATE_DRAGGING;
        if (stateChangedToDragging) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isScrollIdle && totalDy == 0) {
                        onLoadMoreAfterIdle(recyclerView);
                    }
                }
            }, 30);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (totalDy == -1) {
            totalDy = 0;
        } else {
            isScrollIdle = false;
        }

        totalDy += dy;

        // firstIndex holds the last visible adapter position, and lastIndex holds the item count.
        int firstIndex = layoutManager.findLastVisibleItemPosition();
        int lastIndex = layoutManager.getItemCount();

        // A smaller count means the list was cleared or replaced, so the new count is tracked. An
        // empty list goes back to waiting for data.
        if (lastIndex < lastVisibleIndex) {
            lastVisibleIndex = lastIndex;

            if (lastIndex == 0) {
                isLoading = true;
            }
        }

        if (isLoading) {
            if (lastIndex > lastVisibleIndex) {
                isLoading = false;
                lastVisibleIndex = lastIndex;
            }
        }

        // Example with pageSize 20 and firstPageOffset 1: 41 items with position 40 visible gives
        // 40 == 41 - 1 and (41 - 1) % 20 == 0, so a load starts. With 35 items, 34 % 20 != 0, so
        // no load starts.
        boolean loadMoreCondition = !isLoading && firstIndex == lastIndex - 1
                && (lastIndex - firstPageOffset) % pageSize == 0;

        if (loadMoreCondition) {
            onLoadMore(recyclerView);
            // Set after the call, so no further load starts until the count grows past
            // lastVisibleIndex.
            isLoading = true;
        }
    }

    public abstract void onLoadMore(RecyclerView recyclerView);

    public abstract void onLoadMoreAfterIdle(RecyclerView recyclerView);
}
