/*
 * Scroll listener that forwards every scroll callback to a wrapped listener and asks for more data
 * when a downward scroll shows one of the last four items. It remembers the item count at which it
 * last asked, so repeated scroll events at the same count fire only once. Reaching idle clears
 * that memory, so the next downward scroll near the end can ask again even if nothing new has
 * loaded.
 */
package app.core;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Asks for the next page near the end of the list, once per item count (again after scrolling stops). */
public class LoadMoreTrigger extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final OnLoadMoreListener listener;
    private final RecyclerView.OnScrollListener next;
    /**
     * -1 never equals a real item count, so the first qualifying scroll always fires.
     */
    private int requestedAtCount = -1;

    public LoadMoreTrigger(OnLoadMoreListener listener, RecyclerView.OnScrollListener next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            requestedAtCount = -1;
        }
        next.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        next.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        // With 20 items, positions 16 to 19 count as near the end, and dy > 0 ignores upward
        // scrolls. The list must use a LinearLayoutManager, or the cast above fails.
        if (dy > 0 && count != requestedAtCount && manager.findLastVisibleItemPosition() >= count - 4) {
            requestedAtCount = count;
            listener.onLoadMore();
        }
    }
}
