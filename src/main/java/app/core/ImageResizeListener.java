/*
 * Resizes an image view once its bitmap has loaded, so the view's height follows the bitmap's
 * aspect ratio at full screen width plus a fixed extra margin; the other loading events are
 * ignored.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageResizeListener implements ImageLoadingListener {
    private InfomoduleView.ItemHolder pageListener;

    ImageResizeListener(InfomoduleView.ItemHolder pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {}

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // This is the scale from bitmap width to screen width: a 540-wide bitmap on a 1080-wide
        // screen gives 2.0, so a 300-high bitmap yields a height of 600 + 100 = 700.
        double ratio = (double) DisplayUtils.getScreenWidth() / bitmap.getWidth();
        // The view's layout params must be RelativeLayout params, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (ratio * bitmap.getHeight()) + 100;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {}
}
