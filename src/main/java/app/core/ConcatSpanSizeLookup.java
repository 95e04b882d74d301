package app.core;

import android.support.v7.widget.GridLayoutManager;

/** Concat headers span the 6-column grid; wrapped rows span what their item asks for. */
public class ConcatSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    ConcatAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        int headers = adapter.items.size();
        return position < headers ? 6 : adapter.adapter.getSpanSize(position - headers);
    }
}
