/*
 * Click listener for the change-password loading empty view; a click on it performs no action.
 */
package app.core;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    private ChangePasswordFragment owner;

    EmptyClickListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
    }

}
