/*
 * Base type for the shop home rows. Each subclass reports a view type from the constants here and
 * a column span out of 6, and pairs with a Holder whose bind receives the row object.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Base of the shop home rows: view type and span (of 6 columns). */
public abstract class RecyclerItemBase {
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_TEXT_BANNER = 2;
    public static final int TYPE_IMAGE_BANNER = 3;
    public static final int TYPE_SALE_PAGE = 4;

    /**
     * A static field, so one value is shared by every row and replaced by each setSourceCode call.
     */
    static String sourceCode;

    public static int getDefaultType() {
        return TYPE_SALE_PAGE;
    }

    public static void setSourceCode(String code) {
        sourceCode = code;
    }

    public abstract int getViewType();

    /**
     * By default a row fills the full 6-column width, and subclasses may override this. Plain
     * product cells get 3 in RecommendAdapter instead.
     */
    public int getSpanSize() {
        return 6;
    }

    public abstract static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * A no-op by default, so a holder that does not override bind shows its inflated layout
         * unchanged.
         */
        public void bind(Object data) {
        }
    }
}
