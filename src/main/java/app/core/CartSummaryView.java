/*
 * Builds the cart footer as a vertical list of TextViews. CartSummary flattens the cart data into
 * adapter rows, available items first and then sold-out ones. bind rebuilds all rows from the
 * data: a two-part row per reach-quantity promotion, the coupon row, the subtotal, an optional
 * discount and the total. Taps go to the two Listener fields or to an EventBus event.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.event.ShoppingCartSalePageOnModifyEvent;

import java.util.ArrayList;
import java.util.List;

/** Cart summary footer: promotion rows, the coupon row, then subtotal, discount and total. */
public class CartSummaryView extends LinearLayout {

    public interface Listener {
        void showCouponDialog(boolean shouldShowDialog);

        void openPromotionPage(int promotionId);
    }

    /** The cart as list rows: available items, then sold-out ones. */
    public static class CartSummary {
        public final ShoppingCartData data;
        public final ArrayList<CartAdapter.Row> items = new ArrayList<CartAdapter.Row>();
        public int soldoutCount;

        public CartSummary(ShoppingCartData data) {
            this.data = data;
            add(data.SalePageList, false);
            // Only the sold-out list's size is kept as soldoutCount. A null list counts as 0 and
            // adds no rows.
            soldoutCount = add(data.SoldoutSalePageList, true);
        }

        private int add(List<ShoppingCartSalePageV3> list, boolean soldOut) {
            // A null list is iterated as an empty one, so a cart with no available items still
            // gets its sold-out rows.
            for (ShoppingCartSalePageV3 item : list != null ? list : new ArrayList<ShoppingCartSalePageV3>()) {
                items.add(new CartAdapter.Row(item, soldOut));
            }
            return list != null ? list.size() : 0;
        }

        public boolean hasItems() {
            return !items.isEmpty();
        }
    }

    /**
     * listener receives coupon taps and promotionListener receives promotion-title taps. Each must
     * be set before its row is tapped.
     */
    Listener listener;
    Listener promotionListener;

    public CartSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(CartSummary summary) {
        // Every call starts from an empty layout, so binding twice does not duplicate rows.
        removeAllViews();
        final ShoppingCartData data = summary.data;
        for (int i = 0; data.ReachQtyPromotionList != null && i < data.ReachQtyPromotionList.size(); i++) {
            // Copied into a final local so that each click listener posts its own promotion's
            // index.
            final int position = i;
            final ShoppingCartData.ReachQtyPromotion promotion = data.ReachQtyPromotionList.get(i);
            // A new LinearLayout is horizontal by default, so the title and "選擇" sit side by side.
            LinearLayout row = new LinearLayout(getContext());
            addRow(row, "活動  " + promotion.Title + "  ›").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    promotionListener.openPromotionPage(promotion.getPromotionId());
                }
            });
            // "選擇" picks the items of a reach-quantity promotion.
            addRow(row, "選擇").setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ShoppingCartSalePageOnModifyEvent(data, position));
                }
            });
            addView(row);
        }
        // A null or empty coupon list shows the no-coupon text. The tap still calls
        // showCouponDialog, passing false.
        final boolean hasCoupons = data.ECouponList != null && !data.ECouponList.isEmpty();
        addRow(this, "折價券  " + (hasCoupons ? data.ECouponList.size() + " 張可使用  ›" : "無可使用的折價券")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showCouponDialog(hasCoupons);
            }
        });
        addRow(this, "商品小計  $" + PriceFormatter.format(data.TotalPrice));
        // The discount row appears only when TotalDiscount is nonzero. The sign is dropped and a
        // minus added, so -50 and 50 both show as "-$" plus the formatted 50.
        if (data.TotalDiscount != 0) {
            addRow(this, "折扣  -$" + PriceFormatter.format(Math.abs(data.TotalDiscount)));
        }
        addRow(this, "總計  $" + PriceFormatter.format(data.TotalPayment));
    }

    /**
     * Appends a padded TextView to the given parent and returns it so the caller can attach a
     * click listener.
     */
    private TextView addRow(LinearLayout parent, String text) {
        TextView view = new TextView(getContext());
        view.setPadding(0, 16, 32, 16);
        view.setText(text);
        parent.addView(view);
        return view;
    }
}
