/*
 * Linear layout manager whose smooth scroll sets its own pace: the scroller takes speed/densityDpi
 * milliseconds per pixel, so a smaller speed value scrolls faster.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/** Linear layout manager whose smooth scroll is fast while scrollingToTop is set. */
public class LinearLayoutState extends LinearLayoutManager {
    /**
     * Callers set this flag before calling smoothScrollToPosition; nothing here resets it.
     */
    public boolean scrollingToTop;

    public LinearLayoutState(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The flag is read once, when each scroll starts. At 480 dpi, 25 gives about 0.052 ms per
        // pixel and 5 gives about 0.010, so scrolls to the top run five times faster.
        final float speed = scrollingToTop ? 5f : 25f;
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return speed / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
