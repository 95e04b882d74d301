/*
 * Click listener for the new-password eye toggle. It treats the field as masked when its input
 * type is text-password or number-password and unmasks it; any other input type gets masked.
 */
package app.core;

import android.text.InputType;
import android.view.View;

final class NewPasswordToggleListener implements View.OnClickListener {

    private ChangePasswordFragment owner;

    NewPasswordToggleListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        LoginViewHolder holder = owner.newPasswordView;
        boolean isTextMask = holder.inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || holder.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        if (isTextMask) {
            owner.newPasswordView.setTextNoMask();
        } else {
            owner.newPasswordView.setTextMask();
        }
    }
}
