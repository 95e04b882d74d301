/*
 * Backs a RecyclerView with a mixed list. SalePageListItem entries get view type 0 and a
 * ShopInfoViewHolder, and every other object gets view type 1 and a SalePageItemViewHolder. Both
 * holders are bound through BaseViewHolder.bind with the item and its adapter position.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanix.data.model.salepage.SalePage;

import java.util.ArrayList;
import java.util.List;

/** Sale-page rows: a SalePageListItem is a shop-info row, a ListItem.SalePageItem a product cell. */
public class SalePageListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static class SalePageListItem {
        public SalePage item;

        public SalePageListItem(SalePage item) {
            this.item = item;
        }
    }

    private final Context context;
    private final ArrayList<Object> items = new ArrayList<Object>();

    public SalePageListAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<?> list) {
        items.addAll(list);
        // Appending triggers a full refresh rather than a range insert, so every visible row is
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only SalePageListItem maps to 0, and any other object, including a null entry, maps to
        // 1.
        return items.get(position) instanceof SalePageListItem ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == 0 ? new ShopInfoViewHolder(context, inflater.inflate(R.layout.list_item_shop_info, parent, false))
                : new SalePageItemViewHolder(context, inflater.inflate(R.layout.salepage_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = items.get(position);
        // The raw adapter position is passed as the index. A shop-info row at position 0 makes the
        // first product cell's index 1.
        holder.bind(item, position);
    }
}
