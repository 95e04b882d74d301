package app.core;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fixed header views (items, in key order) followed by the rows of the wrapped adapter. Header view
 * types are -1 - key, so they never clash with the wrapped adapter's types.
 */
public class ConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ViewItem {
        public View view;
        public int key;
    }

    public final SparseArray<ViewItem> items = new SparseArray<ViewItem>();
    final RecommendAdapter adapter;

    public ConcatAdapter(RecommendAdapter adapter) {
        this.adapter = adapter;
        // Headers may be added or removed without a notification, so any change of the wrapped
        // adapter rebinds everything.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return -1 - items.keyAt(position);
        }
        return adapter.getItemViewType(position - items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 0) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        View view = items.get(-1 - viewType).view;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= items.size()) {
            adapter.onBindViewHolder(holder, position - items.size());
        }
    }
}
