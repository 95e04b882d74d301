/*
 * Acts on a tap in the share dialog's option list by its position. Position 0 shares link text, 1
 * posts through FacebookShareHelper, 2 swaps the list for a QR code of the share text, 3 shares
 * line-style text, 4 shares an image and 5 copies the share text. Positions 0, 1, 3 and 4 read
 * from the dialog's shareFactory. Positions 2 and 5 use the static
 * ShareDialogFragment.getShareText. The mapping depends on the order of the list's items, and any
 * other position does nothing.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

final class ShareOptionListener implements AdapterView.OnItemClickListener {

    private ShareDialogFragment host;

    ShareOptionListener(ShareDialogFragment shareDialogFragment) {
        host = shareDialogFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                ShareText shareText = host.shareFactory.createShareLink();
                ShareActions.ShareIntentLauncher.launchShare(host.activity, shareText.build());

                break;
            case 1:

                ShareContent shareContent = host.shareFactory.createShareContent();
                FacebookShareHelper facebookShare = new FacebookShareHelper(host.activity);
                facebookShare.contentBuilder.setContentTitle(shareContent.getTitle())
                        .setContentUrl(Uri.parse(shareContent.getUrl()))
                        .setContentDescription(shareContent.getDescription());
                // Title, URL and description are always set. The image is attached only when its
                // URL is not empty by PriceFormatter.isEmpty.
                if(!PriceFormatter.isEmpty(shareContent.getImageUrl()))
                    facebookShare.contentBuilder.setImageUrl(Uri.parse(shareContent.getImageUrl()));
                facebookShare.share();

                break;
            case 2:
                // The dialog changes in place: its title is replaced, the option list is hidden
                // and the QR container is shown.
                Analytics.trackScreen("分享這個APP_QRCode");
                ((TextView) host.rootView.findViewById(R.id.dialog_title)).setText(host.activity.getString(R.string.app_share_app_qrcode));
                host.listView.setVisibility(View.GONE);
                host.qrContainer.setVisibility(View.VISIBLE);
                AppContext.getContext();
                host.titleView.setText("示範商店");
                String text = ShareDialogFragment.getShareText();
                Display display = host.windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);

                int width = point.x;
                int height = point.y;
                // The QR side is three quarters of the shorter screen edge. On a 1080x1920 display
                // the shorter edge is 1080 and the side is 810; multiplying before dividing keeps
                // the integer maths exact.
                int lowerEdge = Math.min(width,height);
                int lentgh = lowerEdge*3/4;

                QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(text, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), lentgh);
                try {
                    Bitmap bitmap = qrCodeGenerator.generate();
                    host.qrImage.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                ShareLineData shareTextData = host.shareFactory.createShareText();
                ShareActions.ShareIntentLauncher.launchShareLine(host.activity, shareTextData.build());

                break;
            case 4:
                ShareImage shareImage = host.shareFactory.createShareImage();
                ShareActions.ShareIntentLauncher.launchShareImage(host.activity, shareImage.build(),shareImage.getTitle(),shareImage.getDescription());
                break;
            case 5:

                // The clip goes to the application context's clipboard, and the toast uses the
                // tapped row's context.
                ClipboardManager clipboard = (ClipboardManager) host.activity.getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text label", ShareDialogFragment.getShareText());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(view.getContext(), "複製成功", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }
}
