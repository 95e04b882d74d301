package app.core;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between rows and between the cells of a grid row; full-width rows get only the row gap.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing = DisplayUtils.dpToPx(2.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanSize() < spanCount) {
                outRect.left = params.getSpanIndex() == 0 ? 0 : spacing / 2;
                outRect.right = params.getSpanIndex() + params.getSpanSize() >= spanCount ? 0 : spacing / 2;
            }
        }
    }
}
