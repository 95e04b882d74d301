/*
 * RecyclerView adapter that puts the SparseArray of header views before the rows of a
 * RecommendAdapter. Positions below items.size() are headers and the rest are shifted down into
 * the wrapped adapter. A header with key k gets view type -1 - k, so key 0 maps to -1 and key 3 to
 * -4. The wrapped adapter's types must therefore be 0 or greater.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/** Fixed header views (in key order, view type -1 - key) followed by the wrapped adapter's rows. */
public class ConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ViewItem {
        public View view;
        public int key;
    }

    /**
     * SparseArray keeps keys sorted, so headers appear in ascending key order whatever order they
     * were added in.
     */
    public final SparseArray<ViewItem> items = new SparseArray<ViewItem>();
    final RecommendAdapter adapter;

    public ConcatAdapter(RecommendAdapter adapter) {
        this.adapter = adapter;
        // Headers change without notifications, so any change of the wrapped rows rebinds all.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            // Insertions in the wrapped adapter are not offset by the header count as a range.
            // Like a full change, they trigger a full rebind.
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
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
        return position < items.size() ? -1 - items.keyAt(position) : adapter.getItemViewType(position - items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 0) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // Reverses the type mapping: type -4 looks up key 3.
        View view = items.get(-1 - viewType).view;
        // A View can have only one parent, so a header still attached elsewhere, for example from
        // an earlier holder, is detached first.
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
        // Header holders carry a fixed view, so only wrapped rows are bound, at their position
        // minus the header count.
        if (position >= items.size()) {
            adapter.onBindViewHolder(holder, position - items.size());
        }
    }
}
