/*
 * Submit handler for the change-password form. It shows loading, reads both fields, and then
 * either reports an empty field in an alert or sends request type 638 with both passwords and shop
 * id 807 through the fragment.
 */
package app.core;

import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

final class PasswordChangeClickListener implements View.OnClickListener {

    private ChangePasswordFragment owner;

    PasswordChangeClickListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Loading is shown before validation, so each failing branch below must hide it again
        // before its alert.
        owner.showLoading();
        String oldPassword = owner.oldPasswordView.editText.getText().toString();
        String newPassword = owner.newPasswordView.editText.getText().toString();

        // The old password is checked first, so with both fields empty only the old-password alert
        // appears.
        if (PriceFormatter.isEmpty(oldPassword)) {
            owner.loadingView.setVisibility(View.GONE);
            owner.showError(owner.getString(R.string.change_password_alert_empty_old_password));
        } else if (PriceFormatter.isEmpty(newPassword)) {
            owner.loadingView.setVisibility(View.GONE);
            owner.showError(owner.getString(R.string.change_password_alert_empty_new_password));
        } else {
            // Type 638 matches the case in ChangePasswordFragment.onRequestFinished; changing one
            // requires changing the other.
            final Request changePasswordRequest = new Request(638);
            changePasswordRequest.setMemoryCacheEnabled(true);
            changePasswordRequest.put("oldPassword", oldPassword);
            changePasswordRequest.put("newPassword", newPassword);
            changePasswordRequest.put("shopId", "807");
            owner.sendRequest(changePasswordRequest);
        }
    }
}
