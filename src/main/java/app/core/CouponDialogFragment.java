package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.event.ShoppingCartSelectCouponEvent;

/**
 * E-coupon choice of the cart: a single-choice list of the cart's coupons (or a notice when it
 * has none). A pick stores the coupon id in the cart data and posts it as a sticky
 * ShoppingCartSelectCouponEvent, which the cart uploads.
 */
public class CouponDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String ARG_CART = "com.torlanix.ecoupon.shoppingCart";
    public static final String ARG_SHOULD_SHOW_DIALOG = "com.torlanix.ecoupon.shouldShowDialog";

    private ShoppingCartData data;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        data = getArguments().getParcelable(ARG_CART);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("折價券");
        if (!getArguments().getBoolean(ARG_SHOULD_SHOW_DIALOG) || data.ECouponList == null || data.ECouponList.isEmpty()) {
            return builder.setMessage("目前沒有可使用的折價券").setPositiveButton(R.string.ok, null).create();
        }
        String[] labels = new String[data.ECouponList.size() + 1];
        int checked = 0;
        labels[0] = "不使用折價券";
        for (int i = 0; i < data.ECouponList.size(); i++) {
            labels[i + 1] = data.ECouponList.get(i).EcouponWording;
            if (data.ECouponList.get(i).Id == data.SelectedECouponId) {
                checked = i + 1;
            }
        }
        return builder.setSingleChoiceItems(labels, checked, this).setNegativeButton(R.string.label_cancel, null).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        data.SelectedECouponId = which == 0 ? 0 : data.ECouponList.get(which - 1).Id;
        EventBus.getDefault().postSticky(new ShoppingCartSelectCouponEvent(data));
        dismiss();
    }
}
