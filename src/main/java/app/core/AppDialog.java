/*
 * Shows an AlertDialog built from public fields set before show(). The dialog has one positive
 * button and no other way out.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Dialog helper: fill the builder fields, then show(). */
public class AppDialog {

    public static class DialogBuilder {
        public final Context context;
        public String message;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Back and outside taps cannot dismiss it because setCancelable is false.
         */
        public AlertDialog show() {
            return new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(positiveText, positiveListener).setCancelable(false).show();
        }
    }
}
