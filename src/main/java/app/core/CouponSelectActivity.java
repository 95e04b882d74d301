package app.core;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.event.ShoppingCartSelectCouponEvent;

import java.util.ArrayList;

/**
 * Picks the e-coupon used with a reach-quantity promotion of the cart: on confirm the cart with
 * the chosen coupon is posted as a sticky ShoppingCartSelectCouponEvent, which the cart uploads.
 */
public class CouponSelectActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_DATA = "com.shoppingcart.select.coupon.data";
    public static final String EXTRA_POSITION = "com.shoppingcart.select.coupon.pos";
    public static final String EXTRA_PROMOTION_ID = "com.shoppingcart.select.coupon.promotionid";

    private ShoppingCartData data;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_select);
        data = getIntent().getParcelableExtra(EXTRA_DATA);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (data.ReachQtyPromotionList != null && position < data.ReachQtyPromotionList.size()) {
            setTitle(data.ReachQtyPromotionList.get(position).Title);
        }
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<ECouponDetail> coupons = data.ECouponList != null ? data.ECouponList : new ArrayList<ECouponDetail>();
        for (ECouponDetail coupon : coupons) {
            labels.add(coupon.EcouponWording);
        }
        listView = (ListView) findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, labels));
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).Id == data.SelectedECouponId) {
                listView.setItemChecked(i, true);
            }
        }
        findViewById(R.id.coupon_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int checked = listView.getCheckedItemPosition();
        data.SelectedECouponId = checked == ListView.INVALID_POSITION ? 0 : data.ECouponList.get(checked).Id;
        EventBus.getDefault().postSticky(new ShoppingCartSelectCouponEvent(data));
        finish();
    }
}
