/*
 * Scroll view that moves an optional header view down by half of the vertical scroll offset, so
 * the header seems to move at half speed.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Scrolling product page whose header scrolls away at half speed. */
public class HeaderContainer extends ScrollView {
    private View headerView;

    public HeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headerView != null) {
            // Example: at a scroll of 200 px the header is translated 100 px down, so on screen it
            // rises only 100 px.
            headerView.setTranslationY(t / 2f);
        }
    }
}
