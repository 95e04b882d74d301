/*
 * Sizes a full-width banner from the loaded picture's proportions, or from picHeight on a 640 px
 * design width.
 */
package app.core;

import android.content.Context;
import android.widget.ImageView;

/** Full-width banner: height from the picture's aspect ratio, else from picHeight (640 px design width). */
public class BannerImageView extends ImageView {
    private final int picHeight;

    public BannerImageView(Context context, int picHeight) {
        super(context);
        this.picHeight = picHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean loaded = getDrawable() != null && getDrawable().getIntrinsicWidth() > 0;
        // A 1200×600 picture at width 1080 gets 540; with nothing loaded and picHeight 300 it gets
        // 1080·300/640 = 506.
        setMeasuredDimension(width, loaded ? width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth()
                : width * picHeight / 640);
    }
}
