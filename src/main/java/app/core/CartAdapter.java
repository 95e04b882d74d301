/*
 * Backs a ListView of cart rows, each pairing a sale page with a sold-out flag. setItems replaces
 * the rows wholesale. getView fills the cart_item layout and tags its two buttons with the current
 * row. A button tap builds a request for that sale page and sends it through the owning
 * ShoppingCartFragment, which must be assigned to fragment before any tap.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;

import java.util.ArrayList;
import java.util.List;

/** Cart rows (cart_item) with trace (800) and remove (906) buttons; the row id is the sale page id. */
public class CartAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * One list row: the cart sale page and whether it belongs to the sold-out group, which changes
     * the quantity text.
     */
    public static final class Row {
        public final ShoppingCartSalePageV3 salePage;
        public final boolean soldOut;

        public Row(ShoppingCartSalePageV3 salePage, boolean soldOut) {
            this.salePage = salePage;
            this.soldOut = soldOut;
        }
    }

    private final Context context;
    ShoppingCartFragment fragment;
    final ArrayList<Row> items = new ArrayList<Row>();

    public CartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list
     * have no effect until setItems is called again.
     */
    public void setItems(List<Row> rows) {
        items.clear();
        items.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Row getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).salePage.SalePageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Listeners are attached only when a row view is first inflated. Recycled views keep them
        // and only receive new tags below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cart_item, parent, false);
            for (int id : new int[] {R.id.cart_item_remove, R.id.cart_item_trace}) {
                // Focusable buttons would take the row clicks away from the list.
                view.findViewById(id).setFocusable(false);
                view.findViewById(id).setOnClickListener(this);
            }
        }
        Row row = items.get(position);
        ShoppingCartSalePageV3 item = row.salePage;
        ImageLoader.getInstance().displayImage("http:" + item.PicUrl, (ImageView) view.findViewById(R.id.cart_item_image));
        ((TextView) view.findViewById(R.id.cart_item_title)).setText(item.Title);
        ((TextView) view.findViewById(R.id.cart_item_spec)).setText(item.SKUPropertySetName);
        ((TextView) view.findViewById(R.id.cart_item_price)).setText("$" + PriceFormatter.format(item.Price));
        ((TextView) view.findViewById(R.id.cart_item_qty)).setText(row.soldOut ? "已售完" : "x " + item.Qty);
        // Tags are reset on every bind so that a recycled view's buttons act on the row now shown,
        // not the one they were created for.
        view.findViewById(R.id.cart_item_remove).setTag(row);
        view.findViewById(R.id.cart_item_trace).setTag(row);
        return view;
    }

    @Override
    public void onClick(View v) {
        Row row = (Row) v.getTag();
        SalePageItemValues values = new SalePageItemValues();
        values.salePageId = row.salePage.SalePageId;
        values.theSalePage = row.salePage;
        // The trace button sends 800. Any other tagged button, which here means the remove button,
        // sends 906.
        Request request = new Request(v.getId() == R.id.cart_item_trace ? 800 : 906);
        request.put("com.torlanix.extra.salePageItem", values);
        fragment.sendRequest(request);
        // The progress bar is shown right after sending. Hiding it again is left to whoever
        // handles the result.
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
