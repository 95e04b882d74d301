/*
 * RecyclerView that remembers its scroll listener and its latest TouchListener, exposes its
 * vertical scroll offset, and scrolls smoothly to the top while a flag is raised on its
 * LinearLayoutState layout manager. The url and bottomButton values are only stored by their
 * setters.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScrollRecyclerView extends RecyclerView {

    public RecyclerView.OnScrollListener scrollListener;
    private String url;
    private TouchListener touchListener;
    private BottomButton bottomButton;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        // Only a TouchListener is remembered, and a later one replaces an earlier one, but every
        // listener is still registered with the base class.
        if (listener instanceof TouchListener) {
            touchListener = (TouchListener) listener;
        }
        super.addOnItemTouchListener(listener);
    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        super.setOnScrollListener(listener);
        // The listener is also kept in the public scrollListener field, since RecyclerView has no
        // getter for it.
        scrollListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * computeVerticalScrollOffset is protected in RecyclerView, so this makes the offset readable
     * from outside.
     */
    public final int getScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    public void setBottomButton(BottomButton bottomButton) {
        this.bottomButton = bottomButton;
    }

    /**
     * The layout manager must be a LinearLayoutState, or the cast throws ClassCastException.
     */
    public final void scrollToTop(int y) {
        ((LinearLayoutState) getLayoutManager()).scrollingToTop = true;
        // smoothScrollToPosition only starts the scroll, so scrollingToTop is true only during
        // this call and is false again while the scroll animates.
        smoothScrollToPosition(0);
        ((LinearLayoutState) getLayoutManager()).scrollingToTop = false;
    }
}
