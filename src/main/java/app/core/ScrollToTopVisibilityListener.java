package app.core;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the scroll-to-top button once the list is scrolled past the position where the
 * recommended products start (the fragment's lastItemCount, or the first screenful before that
 * is known).
 */
public class ScrollToTopVisibilityListener extends RecyclerView.OnScrollListener {
    private static final int DEFAULT_THRESHOLD = 10;
    private final ShopIntroFragment fragment;
    private final GridLayoutManager layoutManager;
    private final View button;

    public ScrollToTopVisibilityListener(ShopIntroFragment fragment, GridLayoutManager layoutManager, View button) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.button = button;
        button.setVisibility(View.GONE);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int threshold = fragment.lastItemCount > 0 ? fragment.lastItemCount : DEFAULT_THRESHOLD;
        button.setVisibility(layoutManager.findFirstVisibleItemPosition() > threshold ? View.VISIBLE : View.GONE);
    }
}
