/*
 * Shows the "bundle.id" argument in a padded TextView. A tap on that text opens a confirm dialog
 * through DialogFragmentHolder, and its positive button hands off to BundleIdClickListener.
 * showInfo later replaces the text with the returned entry's key/value pairs.
 */
package app.core;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.TextView;

/** Shows the tracked entry of the "bundle.id" argument (Analytics.lookup) after a confirm. */
public class BundleFragment extends Fragment {

    private TextView infoView;

    /** Owner of the confirm dialog; its button passes the looked-up entry to the fragment. */
    public static final class DialogFragmentHolder {
        final BundleFragment fragment;

        DialogFragmentHolder(BundleFragment fragment) {
            this.fragment = fragment;
        }

        void show() {
            // The dialog message is just the numeric id. The cancel button has no listener, so it
            // only closes the dialog.
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(String.valueOf(fragment.getArguments().getInt("bundle.id")))
                    .setPositiveButton(R.string.label_confirm, new BundleIdClickListener(this))
                    .setNegativeButton(R.string.label_cancel, null)
                    .show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoView = new TextView(getActivity());
        infoView.setPadding(32, 32, 32, 32);
        // Reads the argument with getInt, so a missing "bundle.id" shows as 0.
        infoView.setText("bundle.id: " + getArguments().getInt("bundle.id"));
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogFragmentHolder(BundleFragment.this).show();
            }
        });
        return infoView;
    }

    /**
     * Writes one "key: value" line per key of the bundle. A null bundle leaves the view empty, and
     * onCreateView must already have run so that infoView exists.
     */
    void showInfo(Bundle info) {
        StringBuilder text = new StringBuilder();
        if (info != null) {
            for (String key : info.keySet()) {
                text.append(key).append(": ").append(info.get(key)).append('\n');
            }
        }
        infoView.setText(text);
    }
}
