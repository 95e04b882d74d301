/*
 * Inflates a single TextView as the whole fragment view and fills it from the
 * "com.torlanix.extra.message" argument. A tap shows its text in a confirm/cancel dialog whose two
 * buttons share one SetTextOnClickListener.
 */
package app.core;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.TextView;

/** Product information notice; either dialog button sets the "updated" text. */
public class ProductInfoFragment extends Fragment implements View.OnClickListener {

    TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a TextView, or the cast throws ClassCastException.
        messageView = (TextView) inflater.inflate(R.layout.fragment_product_info, container, false);
        // Without arguments the text stays as the layout defines it.
        if (getArguments() != null) {
            messageView.setText(getArguments().getString("com.torlanix.extra.message"));
        }
        messageView.setOnClickListener(this);
        return messageView;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so confirm and cancel lead to the same text change.
        SetTextOnClickListener listener = new SetTextOnClickListener(this);
        new AlertDialog.Builder(getActivity())
                .setMessage(messageView.getText())
                .setPositiveButton(R.string.label_confirm, listener)
                .setNegativeButton(R.string.label_cancel, listener)
                .show();
    }
}
