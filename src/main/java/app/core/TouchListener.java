package app.core;

import android.support.v7.widget.RecyclerView;

/** Item touch listener of ScrollRecyclerView: stops a fling when the list is touched again. */
public class TouchListener extends RecyclerView.SimpleOnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
        if (rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll();
        }
        return false;
    }
}
