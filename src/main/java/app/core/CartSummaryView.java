package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartSalePageV3;
import com.torlanix.event.ShoppingCartSalePageOnModifyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary footer of the cart (root of activity_shoppingcart_footer): one row per reach-quantity
 * promotion (tap opens the promotion page, "選擇" picks its items), the coupon row (tap opens the
 * coupon dialog), then subtotal, discount and total.
 */
public class CartSummaryView extends LinearLayout {

    public interface Listener {
        void showCouponDialog(boolean shouldShowDialog);

        void openPromotionPage(int promotionId);
    }

    /** The cart split into list rows: available items first, then sold-out ones. */
    public static class CartSummary {
        public final ShoppingCartData data;
        public final ArrayList<CartAdapter.Row> items = new ArrayList<CartAdapter.Row>();
        public int soldoutCount;

        public CartSummary(ShoppingCartData data) {
            this.data = data;
            add(data.SalePageList, false);
            add(data.SoldoutSalePageList, true);
        }

        private void add(List<ShoppingCartSalePageV3> list, boolean soldOut) {
            if (list == null) {
                return;
            }
            for (ShoppingCartSalePageV3 item : list) {
                items.add(new CartAdapter.Row(item, soldOut));
            }
            if (soldOut) {
                soldoutCount = list.size();
            }
        }

        public boolean hasItems() {
            return !items.isEmpty();
        }
    }

    Listener listener;
    Listener promotionListener;

    public CartSummaryView(Context context) {
        this(context, null);
    }

    public CartSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(CartSummary summary) {
        removeAllViews();
        final ShoppingCartData data = summary.data;
        if (data.ReachQtyPromotionList != null) {
            for (int i = 0; i < data.ReachQtyPromotionList.size(); i++) {
                final int position = i;
                final ShoppingCartData.ReachQtyPromotion promotion = data.ReachQtyPromotionList.get(i);
                LinearLayout row = new LinearLayout(getContext());
                TextView title = addRow(row, "活動  " + promotion.Title + "  ›");
                title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promotionListener.openPromotionPage(promotion.getPromotionId());
                    }
                });
                TextView choose = addRow(row, "選擇");
                choose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new ShoppingCartSalePageOnModifyEvent(data, position));
                    }
                });
                addView(row);
            }
        }
        final boolean hasCoupons = data.ECouponList != null && !data.ECouponList.isEmpty();
        addRow(this, "折價券  " + couponText(data) + "  ›").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showCouponDialog(hasCoupons);
            }
        });
        addRow(this, "商品小計  $" + PriceFormatter.format(data.TotalPrice));
        if (data.TotalDiscount != 0) {
            addRow(this, "折扣  -$" + PriceFormatter.format(Math.abs(data.TotalDiscount)));
        }
        addRow(this, "總計  $" + PriceFormatter.format(data.TotalPayment));
    }

    /** The wording of the selected coupon, else how many can be used. */
    private static String couponText(ShoppingCartData data) {
        if (data.ECouponList == null || data.ECouponList.isEmpty()) {
            return "無可使用的折價券";
        }
        for (ECouponDetail coupon : data.ECouponList) {
            if (coupon.Id == data.SelectedECouponId) {
                return coupon.EcouponWording;
            }
        }
        return data.ECouponList.size() + " 張可使用";
    }

    private TextView addRow(LinearLayout parent, String text) {
        TextView view = new TextView(getContext());
        int pad = DisplayUtils.dpToPx(8.0F);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        parent.addView(view);
        return view;
    }
}
