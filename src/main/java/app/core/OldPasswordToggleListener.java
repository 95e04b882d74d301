/*
 * Click listener for the old-password eye toggle. It treats the field as masked when its input
 * type is text-password or number-password and unmasks it; any other input type gets masked.
 */
package app.core;

import android.text.InputType;
import android.view.View;

final class OldPasswordToggleListener implements View.OnClickListener {

    private ChangePasswordFragment owner;

    OldPasswordToggleListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        LoginViewHolder holder = owner.oldPasswordView;
        boolean isTextMask = holder.inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || holder.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        if (isTextMask) {
            owner.oldPasswordView.setTextNoMask();
        } else {
            owner.oldPasswordView.setTextMask();
        }
    }
}
