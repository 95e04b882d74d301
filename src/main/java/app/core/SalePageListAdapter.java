package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanix.data.model.salepage.SalePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a sale-page list: a SalePageListItem becomes a shop-info row (category, product code,
 * description, properties, shop buttons); a ListItem.SalePageItem becomes a product cell.
 */
public class SalePageListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_SHOP_INFO = 0;
    private static final int TYPE_SALE_PAGE = 1;

    /** A loaded sale page shown as a shop-info row. */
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
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SalePageListItem ? TYPE_SHOP_INFO : TYPE_SALE_PAGE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SHOP_INFO) {
            return new ShopInfoViewHolder(context, inflater.inflate(R.layout.list_item_shop_info, parent, false));
        }
        return new SalePageItemViewHolder(context, inflater.inflate(2130903266, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object item = items.get(position);
        holder.bind(item, position);
        if (item instanceof SalePageListItem && ((SalePageListItem) item).item != null) {
            // The holder leaves its shop block hidden; a loaded sale page shows it.
            holder.itemView.findViewById(R.id.shop_info).setVisibility(android.view.View.VISIBLE);
        }
    }
}
