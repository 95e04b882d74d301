package app.core;

import com.torlanix.data.model.login.LoginReturnCode;

/** The server rejected the new password: the message is shown on the new field, which gets the focus. */
final class NewPasswordErrorCallback implements LoginViewHolder.ErrorCallback {
    private final ChangePasswordFragment fragment;
    private final LoginReturnCode retCode;

    NewPasswordErrorCallback(ChangePasswordFragment fragment, LoginReturnCode retCode) {
        this.fragment = fragment;
        this.retCode = retCode;
    }

    @Override
    public void onError() {
        fragment.newPasswordView.editText.setError(retCode.Message);
        fragment.newPasswordView.editText.requestFocus();
    }
}
