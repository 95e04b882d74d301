package app.core;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/** Pull-to-refresh layout that asks a deeper scrolling child whether it is at its top. */
public class ScrollableLayout extends SwipeRefreshLayout {
    private View scrollableChild;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View child) {
        scrollableChild = child;
    }

    @Override
    public boolean canChildScrollUp() {
        return scrollableChild != null ? scrollableChild.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
