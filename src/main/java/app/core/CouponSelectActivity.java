/*
 * Opens CouponDialogFragment with the cart from the intent extra and always allows the coupon
 * choice. The dialog finishes this activity when it is dismissed. The dialog is created only on a
 * fresh start, because the fragment manager restores it after recreation.
 */
package app.core;

import android.os.Bundle;

/** E-coupon for a reach-quantity promotion of the cart, chosen in CouponDialogFragment. */
public class CouponSelectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable(CouponDialogFragment.ARG_CART, getIntent().getParcelableExtra("com.shoppingcart.select.coupon.data"));
            args.putBoolean(CouponDialogFragment.ARG_SHOULD_SHOW_DIALOG, true);
            CouponDialogFragment dialog = new CouponDialogFragment();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "coupon");
        }
    }
}
