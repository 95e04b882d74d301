/*
 * Adds a 4-pixel gap under every item and, for grid cells narrower than the full six spans,
 * 2-pixel gaps on their inner edges only, so the outer edges of a row stay flush.
 */
package app.core;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Gap below every row and between the cells of a 6-column grid row. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = 4;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Full-width items (span size 6) get no side gaps. With span index 2 and size 2, left
            // and right are both 2. With index 4 and size 2, the sum 6 reaches the edge, so right
            // is 0.
            if (params.getSpanSize() < 6) {
                outRect.left = params.getSpanIndex() == 0 ? 0 : 2;
                outRect.right = params.getSpanIndex() + params.getSpanSize() >= 6 ? 0 : 2;
            }
        }
    }
}
