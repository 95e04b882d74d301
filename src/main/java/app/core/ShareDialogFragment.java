package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * "Share this app" dialog: six options (link, Facebook, QR code, LINE, image, copy) in the order
 * ShareOptionListener handles them; the QR mode shows the code of getShareText() with the shop
 * name under it.
 */
public class ShareDialogFragment extends DialogFragment {

    ShareFactory shareFactory = new ShareFactory.DefaultShareFactory();
    Activity activity;
    View rootView;
    ListView listView;
    View qrContainer;
    TextView titleView;
    WindowManager windowManager;
    ImageView qrImage;

    /** The official shop text: what the QR code encodes and what "copy" puts on the clipboard. */
    static String getShareText() {
        return new ShareText.OfficialShopShareText().build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setTitle(R.string.share_title);
        }
        rootView = inflater.inflate(R.layout.dialog_share, container, false);
        listView = (ListView) rootView.findViewById(R.id.share_list);
        qrContainer = rootView.findViewById(R.id.share_qr_container);
        qrImage = (ImageView) rootView.findViewById(R.id.share_qr_image);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        ((FrameLayout) qrContainer).addView(titleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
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
