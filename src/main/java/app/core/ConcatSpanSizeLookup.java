package app.core;

import android.support.v7.widget.GridLayoutManager;

/**
 * Header views of the concat adapter span the whole 6-column grid; rows of the wrapped adapter
 * span what their item asks for.
 */
public class ConcatSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private static final int SPAN_COUNT = 6;
    ConcatAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        int headers = adapter.items.size();
        return position < headers ? SPAN_COUNT : adapter.adapter.getSpanSize(position - headers);
    }
}
