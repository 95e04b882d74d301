/*
 * Starts Android share flows from an activity through three static helpers: a plain-text chooser,
 * a text send aimed only at LINE, and an image share. The image path downloads the picture on a
 * new thread and saves it to the MediaStore. It then returns to the UI thread to open a chooser
 * with the stored image, the subject and the text.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Share intents: plain text, LINE, and an image with title and description. */
public final class ShareActions {
    /**
     * Holds only static helpers, so no instance is made.
     */
    private ShareActions() {
    }

    public static final class ShareIntentLauncher {
        static final String LINE_PACKAGE = "jp.naver.line.android";

        private ShareIntentLauncher() {
        }

        public static void launchShare(Activity activity, String text) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(intent, null));
        }

        public static void launchShareLine(Activity activity, String text) {
            try {
                // Looking up the package info is the install check; a missing app throws
                // NameNotFoundException.
                activity.getPackageManager().getPackageInfo(LINE_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Without LINE installed, the user is sent to its store page and nothing is
                // shared.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LINE_PACKAGE)));
                return;
            }
            // setPackage limits delivery to LINE, so no chooser is shown.
            activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .setPackage(LINE_PACKAGE).putExtra(Intent.EXTRA_TEXT, text));
        }

        public static void launchShareImage(final Activity activity, final String imageUrl, final String title,
                                            final String description) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // loadImageSync blocks while it fetches the image, which is why this runs on
                    // its own thread; it yields null on failure.
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
                    // insertImage returns the new content URI as a string, or null if saving
                    // fails; a null bitmap skips the insert.
                    final String stored = bitmap == null ? null
                            : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, description);
                    // Starting an activity and showing the error both happen back on the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed download and a failed save end in the same connection
                            // error.
                            if (stored == null) {
                                DisplayUtils.showConnectionError(activity);
                                return;
                            }
                            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("image/*")
                                    .putExtra(Intent.EXTRA_STREAM, Uri.parse(stored)).putExtra(Intent.EXTRA_SUBJECT, title)
                                    .putExtra(Intent.EXTRA_TEXT, description), null));
                        }
                    });
                }
            }).start();
        }
    }
}
