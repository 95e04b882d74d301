package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Full-width banner picture. Its height follows the loaded picture's aspect ratio; before the
 * picture arrives it follows the template's picHeight (given for a 640 px wide design).
 */
public class BannerImageView extends ImageView {
    private static final int DESIGN_WIDTH = 640;
    private final int picHeight;

    public BannerImageView(Context context, int picHeight) {
        super(context);
        this.picHeight = picHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Drawable drawable = getDrawable();
        int height;
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        } else {
            height = width * picHeight / DESIGN_WIDTH;
        }
        setMeasuredDimension(width, height);
    }
}
