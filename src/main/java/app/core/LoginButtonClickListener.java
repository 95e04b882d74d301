/*
 * On a press of the login/register button, hides the soft keyboard and reports the press through
 * the shared tracker holder and the analytics manager. It then hands the typed account to the
 * presenter and navigates on. Each tracking call is skipped when its tracker is null.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Attached to the login/register button in LoginFragment
 */
final class LoginButtonClickListener implements View.OnClickListener {

    private LoginFragment loginFragment;

    LoginButtonClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden through the account field's window token, which only works while
        // that field is attached to a window.
        LoginViewHolder viewHolder = this.loginFragment.viewHolder;
        ((InputMethodManager) viewHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(viewHolder.accountInput.getWindowToken(), 0);
        // The shared holder is fetched and null-checked again before each of the three calls, so
        // each call depends only on the tracker being set at that moment.
        TrackerHolder startHolder = LoginFragment.getSharedHolder();
        if (startHolder.tracker != null) {
            startHolder.tracker.trackLoginStart();
        }
        TrackerHolder endHolder = LoginFragment.getSharedHolder();
        if (endHolder.tracker != null) {
            endHolder.tracker.trackLoginEnd();
        }
        TrackerHolder eventHolder = LoginFragment.getSharedHolder();
        if (eventHolder.tracker != null) {
            eventHolder.tracker.sendEvent("login_reg", "btn_press", "\u767b\u5165/\u8a3b\u518a");
        }
        AnalyticsManager analyticsManager = LoginFragment.getAnalyticsManager();
        if (analyticsManager.tracker != null) {
            analyticsManager.tracker.trackLoginButton();
        }
        // The account text is passed as typed, with no trimming or empty check.
        String account = this.loginFragment.viewHolder.accountInput.getText().toString();
        this.loginFragment.presenter.login(account);
        // navigate runs straight after login is called, without waiting for any login result.
        this.loginFragment.navigator.navigate();
    }
}
