/*
 * Screen for changing the account password. onActivityCreated wires two masked password fields
 * with show/hide toggles, shows the stored phone number, and binds the submit button to
 * PasswordChangeClickListener, which validates input and sends request type 638. The reply arrives
 * in onRequestFinished, which hides the loading view and reacts to the returned code with a dialog
 * or a field error. The helper listeners read the package-private view fields directly, so
 * onActivityCreated must set those fields before any click. The activity saved in onAttach is the
 * context for every alert dialog.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.LoginReturnCode;

public class ChangePasswordFragment extends TorlanixFragment implements ActionCallback {

    LoginViewHolder oldPasswordView;

    LoginViewHolder newPasswordView;

    /**
     * Set in onAttach and used as the builder context for the result and error dialogs.
     */
    Activity activity;

    View loadingView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The title is set from the inherited context each time the view is created.
        ViewUtils.setTitle(context.getString(R.string.change_password_title), context);

        View view = inflater.inflate(R.layout.fragment_password, container, false);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Cart and alternate action items are hidden on this screen after the superclass call
        // above has run.
        ActionBarMenuState state = new ActionBarMenuState(menu);
        state.cartItem.setVisible(false);
        state.alternateItem.setVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the layout inflated in onCreateView, so every id looked up below must
        // exist in fragment_password.
        View view = getView();
        TextView accountTextView = (TextView) view.findViewById(R.id.account);
        newPasswordView = (LoginViewHolder) view.findViewById(R.id.new_password);
        // Both fields start masked; each toggle listener later checks the input type to decide
        // which way to flip.
        newPasswordView.setTextMask();
        LoginViewHolder newHolder = newPasswordView;
        NewPasswordToggleListener newToggleListener = new NewPasswordToggleListener(this);
        newHolder.toggleView.setVisibility(View.VISIBLE);
        newHolder.toggleView.setOnClickListener(newToggleListener);

        oldPasswordView = (LoginViewHolder) view.findViewById(R.id.old_password);
        oldPasswordView.setTextMask();
        LoginViewHolder oldHolder = oldPasswordView;
        OldPasswordToggleListener oldToggleListener = new OldPasswordToggleListener(this);
        oldHolder.toggleView.setVisibility(View.VISIBLE);
        oldHolder.toggleView.setOnClickListener(oldToggleListener);

        Button button = (Button) view.findViewById(R.id.btn_change_password);
        button.setOnClickListener(new PasswordChangeClickListener(this));

        SharedPreferences pref = SessionManager.getInstance().preferences;
        // A missing key yields an empty account label rather than null.
        String torlaNixCellPhone = pref.getString("torlaNixCellPhone", "");
        accountTextView.setText(torlaNixCellPhone);

        loadingView = view.findViewById(R.id.loadingView);
        // Clicks on the loading empty view go to EmptyClickListener, whose click does nothing.
        loadingView.findViewById(R.id.state_list_loading_empty_view)
                .setOnClickListener(new EmptyClickListener(this));

        // Focus starts on the old-password field.
        newPasswordView.editText.clearFocus();
        oldPasswordView.editText.requestFocus();
    }

    @Override
    public void onRequestFinished(final Request request, final Bundle resultData) {
        // Results for requests not in pendingRequests are ignored, and removing the request stops
        // a repeat delivery from running twice.
        if (!pendingRequests.contains(request)) {
            return;
        }
        pendingRequests.remove(request);

        switch (request.getRequestType()) {
            case 638: {
                // Loading is hidden before any branch. If retCode is null or its code matches none
                // of the cases, nothing else is shown.
                loadingView.setVisibility(View.GONE);
                LoginReturnCode retCode = (LoginReturnCode) resultData.getParcelable("com.torlanix.extra.newloginbase.changePassword");
                if (retCode != null) {
                    // API3171 shows the server message with an OK button that runs
                    // PasswordChangedListener. API3172 and API3173 attach the error to the old or
                    // new field. API3179 shows the message in a dismiss-only alert.
                    if ("API3171".equals(retCode.ReturnCode)) {
                        String message = retCode.Message;
                        new AlertDialog.Builder(activity)
                                .setMessage(message)
                                .setPositiveButton(R.string.button_ok, new PasswordChangedListener(this))
                                .show();
                    } else if ("API3172".equals(retCode.ReturnCode)) {
                        oldPasswordView.setErrorCallback(new OldPasswordErrorCallback(this, retCode));
                    } else if ("API3173".equals(retCode.ReturnCode)) {
                        newPasswordView.setErrorCallback(new NewPasswordErrorCallback(this, retCode));
                    } else if ("API3179".equals(retCode.ReturnCode)) {
                        showError(retCode.Message);
                    }
                }
            }
        }
    }

    /**
     * A plain alert whose OK button runs DismissAlertListener; PasswordChangeClickListener also
     * uses it for empty-field errors.
     */
    void showError(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok, new DismissAlertListener(this))
                .show();
    }

    @Override
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestCustomError(final Request request, final Bundle resultData) {
        // Every error path clears the loading view first, then leaves the rest of the handling to
        // the superclass.
        hideLoading();
        super.onRequestCustomError(request, resultData);
    }

    @Override
    public void onRequestDataError(final Request request) {
        hideLoading();
        super.onRequestDataError(request);
    }

    @Override
    public void onRequestConnectionError(final Request request, final int statusCode) {
        hideLoading();
        super.onRequestConnectionError(request, statusCode);
    }
}
