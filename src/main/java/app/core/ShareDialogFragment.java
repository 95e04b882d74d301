/*
 * Builds a share menu of six text options in a ListView and passes clicks to ShareOptionListener,
 * which receives this fragment. Beside the list it prepares a QR container with a title view
 * aligned to the bottom. getShareText supplies the official shop text. onAttach caches the host
 * activity and the window manager before the view is built.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.*;
import android.widget.*;

/** "Share this app" dialog: six options in ShareOptionListener's order; QR mode shows getShareText(). */
public class ShareDialogFragment extends DialogFragment {

    ShareFactory shareFactory = new ShareFactory.DefaultShareFactory();
    Activity activity;
    View rootView;
    ListView listView;
    View qrContainer;
    TextView titleView;
    WindowManager windowManager;
    ImageView qrImage;

    /** The official shop text, QR-encoded and copied. */
    static String getShareText() {
        return new ShareText.OfficialShopShareText().build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity; activity is later used to
        // create the title view and the adapter.
        activity = (Activity) context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded instead of shown as a dialog, so the
        // title is set only in dialog mode.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.share_title);
        }
        rootView = inflater.inflate(R.layout.dialog_share, container, false);
        listView = (ListView) rootView.findViewById(R.id.share_list);
        qrContainer = rootView.findViewById(R.id.share_qr_container);
        qrImage = (ImageView) rootView.findViewById(R.id.share_qr_image);
        // Created in code and added at the bottom of the QR container, which must be a FrameLayout
        // in dialog_share for the cast below to succeed.
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        ((FrameLayout) qrContainer).addView(titleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Clicks reach ShareOptionListener by position, so reordering this array changes which
        // label sits at each position it handles.
        String[] options = {
                getString(R.string.menu_share_link),
                getString(R.string.menu_share_facebook),
                getString(R.string.app_share_app_qrcode),
                getString(R.string.menu_share_line),
                getString(R.string.menu_share_image),
                "複製連結"
        };
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(new ShareOptionListener(this));
        return rootView;
    }
}
