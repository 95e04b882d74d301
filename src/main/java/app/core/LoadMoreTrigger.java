package app.core;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down to its last rows. One request per
 * item count: the next one waits until rows were added or the scrolling stopped.
 */
public class LoadMoreTrigger extends RecyclerView.OnScrollListener {
    private static final int THRESHOLD = 4;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final OnLoadMoreListener listener;
    private final RecyclerView.OnScrollListener next;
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
        if (next != null) {
            next.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (next != null) {
            next.onScrolled(recyclerView, dx, dy);
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        if (dy > 0 && count != requestedAtCount && manager.findLastVisibleItemPosition() >= count - THRESHOLD) {
            requestedAtCount = count;
            listener.onLoadMore();
        }
    }
}
