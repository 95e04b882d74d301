/*
 * Handles confirmation of the referee dialog for one employee. It dismisses the dialog, then sends
 * request 9003 through the fragment with the shop, the fragment's location and the employee, each
 * as a string.
 */
package app.core;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

/** Confirm of the referee dialog: sends 9003 (insert referee) for the chosen employee. */
final class RefereeConfirmListener implements DialogInterface.OnClickListener {
    private final RefereeEmployeeFragment fragment;
    private final int employeeId;

    RefereeConfirmListener(RefereeEmployeeFragment fragment, int employeeId) {
        this.fragment = fragment;
        this.employeeId = employeeId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the request is sent, so the result is handled by the
        // fragment's request callbacks.
        dialog.dismiss();
        Request request = new Request(9003);
        request.put("com.torlanix.extra.shopId", String.valueOf(AppConfig.getInstance().shopId));
        // The location id is read from the fragment when the button is clicked, not when the
        // listener is built.
        request.put("com.torlanix.extra.locationId", String.valueOf(fragment.locationId));
        request.put("com.torlanix.extra.employeeId", String.valueOf(employeeId));
        fragment.sendRequest(request);
    }
}
