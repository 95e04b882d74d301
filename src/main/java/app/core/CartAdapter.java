package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.data.model.apirequest.SalePageItemValues;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Item rows of the cart list: picture, title, SKU, price and quantity, plus "收藏" (request 800,
 * trace then remove) and "刪除" (request 906). Sold-out rows are marked. The row id is the sale
 * page id, which a row click opens.
 */
public class CartAdapter extends BaseAdapter implements View.OnClickListener {
    private static final int ACTION_TRACE = 1;
    private static final int ACTION_DELETE = 2;

    /** One cart line; soldOut rows come from SoldoutSalePageList. */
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews views = convertView != null ? (RowViews) convertView.getTag() : new RowViews();
        Row row = items.get(position);
        ShoppingCartSalePageV3 item = row.salePage;
        ImageLoader.getInstance().displayImage("http:" + item.PicUrl, views.image);
        views.title.setText(item.Title);
        views.sku.setText(item.SKUPropertySetName == null ? "" : item.SKUPropertySetName);
        views.price.setText("$" + PriceFormatter.format(item.Price) + " x " + item.Qty);
        views.soldOut.setVisibility(row.soldOut ? View.VISIBLE : View.GONE);
        views.trace.setTag(row);
        views.delete.setTag(row);
        return views.root;
    }

    @Override
    public void onClick(View v) {
        Row row = (Row) v.getTag();
        SalePageItemValues values = new SalePageItemValues();
        values.salePageId = row.salePage.SalePageId;
        values.theSalePage = row.salePage;
        Request request = new Request(v.getId() == ACTION_TRACE ? 800 : 906);
        request.put("com.torlanix.extra.salePageItem", values);
        fragment.sendRequest(request);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    /** Views of one row, built in code and kept in the root's tag. */
    private final class RowViews {
        final LinearLayout root = new LinearLayout(context);
        final ImageView image = new ImageView(context);
        final TextView title = new TextView(context);
        final TextView sku = new TextView(context);
        final TextView price = new TextView(context);
        final TextView soldOut = new TextView(context);
        final TextView trace = action("收藏", ACTION_TRACE);
        final TextView delete = action("刪除", ACTION_DELETE);

        RowViews() {
            int pad = DisplayUtils.dpToPx(8.0F);
            int size = DisplayUtils.dpToPx(72.0F);
            root.setPadding(pad, pad, pad, pad);
            root.addView(image, new LinearLayout.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            texts.addView(title);
            texts.addView(sku);
            texts.addView(price);
            soldOut.setText("已售完");
            soldOut.setTextColor(0xFFFF2750);
            texts.addView(soldOut);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.VERTICAL);
            actions.addView(trace);
            actions.addView(delete);
            root.addView(actions);
            root.setTag(this);
        }

        private TextView action(String text, int id) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setId(id);
            view.setPadding(16, 12, 16, 12);
            view.setOnClickListener(CartAdapter.this);
            return view;
        }
    }
}
