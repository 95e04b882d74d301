package app.core;

import android.content.DialogInterface;

/**
 * OK of the cart's "please log in again" dialog: the stale login is dropped and the login screen
 * opens with the cart as the screen to show after login.
 */
final class ReloginClickListener implements DialogInterface.OnClickListener {
    private final ShoppingCartFragment fragment;

    ReloginClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SessionManager.getInstance(fragment.getActivity()).cookieStore.preferences.edit()
                .remove("com.torlanix.cookie.auth").commit();
        Navigator.loginFirst(ShoppingCartFragment.class, fragment.getArguments()).start(fragment.getActivity());
    }
}
