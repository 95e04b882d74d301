package app.core;

import com.torlanix.data.model.login.LoginReturnCode;

/** The server rejected the old password: the message is shown on the old field, which gets the focus. */
final class OldPasswordErrorCallback implements LoginViewHolder.ErrorCallback {
    private final ChangePasswordFragment fragment;
    private final LoginReturnCode retCode;

    OldPasswordErrorCallback(ChangePasswordFragment fragment, LoginReturnCode retCode) {
        this.fragment = fragment;
        this.retCode = retCode;
    }

    @Override
    public void onError() {
        fragment.oldPasswordView.editText.setError(retCode.Message);
        fragment.oldPasswordView.editText.requestFocus();
    }
}
