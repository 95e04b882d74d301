/*
 * Lets the user pick the cart's e-coupon in an AlertDialog built from the ARG_CART data. With no
 * coupons, or when told not to show the choice, the dialog shows a plain message. A pick writes
 * the chosen id into the cart data and posts it as a sticky event. Hosted by CouponSelectActivity,
 * dismissing the dialog also finishes that activity.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.event.ShoppingCartSelectCouponEvent;

/** E-coupon choice of the cart; a pick posts the cart as a sticky ShoppingCartSelectCouponEvent. */
public class CouponDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String ARG_CART = "com.torlanix.ecoupon.shoppingCart";
    public static final String ARG_SHOULD_SHOW_DIALOG = "com.torlanix.ecoupon.shouldShowDialog";

    private ShoppingCartData data;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        data = getArguments().getParcelable(ARG_CART);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("折價券");
        // Falls back to the message dialog when the flag is false or the list is null or empty.
        // That dialog's OK button only closes it.
        if (!getArguments().getBoolean(ARG_SHOULD_SHOW_DIALOG) || data.ECouponList == null || data.ECouponList.isEmpty()) {
            return builder.setMessage("目前沒有可使用的折價券").setPositiveButton(R.string.ok, null).create();
        }
        // Slot 0 is the "no coupon" choice, so coupon i sits at i + 1.
        String[] labels = new String[data.ECouponList.size() + 1];
        int checked = 0;
        labels[0] = "不使用折價券";
        for (int i = 0; i < data.ECouponList.size(); i++) {
            labels[i + 1] = data.ECouponList.get(i).EcouponWording;
            // Preselects the coupon matching SelectedECouponId. For ids [5, 9] with 9 selected,
            // checked becomes 2. With no match it stays 0, the "no coupon" entry.
            checked = data.ECouponList.get(i).Id == data.SelectedECouponId ? i + 1 : checked;
        }
        return builder.setSingleChoiceItems(labels, checked, this).setNegativeButton(R.string.label_cancel, null).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choice 0 sets the id to 0. Choice n maps back to coupon n - 1.
        data.SelectedECouponId = which == 0 ? 0 : data.ECouponList.get(which - 1).Id;
        // Sticky, so a subscriber that registers after the dialog closes still receives the
        // updated cart.
        EventBus.getDefault().postSticky(new ShoppingCartSelectCouponEvent(data));
        dismiss();
    }

    /** Opened by CouponSelectActivity, the activity ends with the dialog. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof CouponSelectActivity) {
            getActivity().finish();
        }
    }
}
