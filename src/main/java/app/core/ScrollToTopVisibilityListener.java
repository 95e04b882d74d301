/*
 * Shows or hides a scroll-to-top button on every scroll event by comparing the grid's first
 * visible position with a threshold taken from ShopIntroFragment.lastItemCount.
 */
package app.core;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Shows the scroll-to-top button past the first recommend row (fragment.lastItemCount, else 10). */
public class ScrollToTopVisibilityListener extends RecyclerView.OnScrollListener {
    private final ShopIntroFragment fragment;
    private final GridLayoutManager layoutManager;
    private final View button;

    public ScrollToTopVisibilityListener(ShopIntroFragment fragment, GridLayoutManager layoutManager, View button) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.button = button;
        // Starts hidden, because nothing updates it before the first scroll event.
        button.setVisibility(View.GONE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A count of 0 or less falls back to 10. With a count of 6, the button appears once
        // position 7 is the first visible one, because the test is strict.
        int threshold = fragment.lastItemCount > 0 ? fragment.lastItemCount : 10;
        button.setVisibility(layoutManager.findFirstVisibleItemPosition() > threshold ? View.VISIBLE : View.GONE);
    }
}
