/*
 * A ViewFlipper that fades between pages every 4 seconds and can paint each added page with one
 * background colour. It keeps a parent ViewPager from taking swipes that start on it. It also
 * draws a row of white dots over its content, one per page, with the shown page opaque.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

/** Auto-flipping strip of pages with a dot indicator. */
public class PromotionContainer extends ViewFlipper {
    public enum IndicatorGravity { LEFT, CENTER, RIGHT }

    /**
     * Optional. When it is null, touches follow the normal interception.
     */
    private ViewPager parentViewPager;
    private IndicatorGravity indicatorGravity = IndicatorGravity.CENTER;
    /**
     * Boxed, so null means no page colour. Only pages added after setFlipperBackgroundColor get
     * it.
     */
    private Integer pageColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PromotionContainer(Context context) {
        this(context, null);
    }

    public PromotionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(4000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
        setWillNotDraw(false);
    }

    public void setParentViewPager(ViewPager viewPager) {
        parentViewPager = viewPager;
    }

    public void setFlipperBackgroundColor(int color) {
        pageColor = color;
    }

    public void setIndicatorGravity(IndicatorGravity gravity) {
        indicatorGravity = gravity;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (pageColor != null) {
            child.setBackgroundColor(pageColor);
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent pager must not take a swipe that starts on the strip.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && parentViewPager != null) {
            // The request is made on ACTION_DOWN, and it holds for the rest of that gesture.
            parentViewPager.requestDisallowInterceptTouchEvent(true);
        }
        // Always returns false, so the strip never takes touches from its pages.
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // A strip with one page or none draws no indicator.
        if (count < 2) {
            return;
        }
        // Dots have a 3dp radius and sit 12dp apart centre to centre, with their centres 12dp
        // above the bottom edge.
        float r = DisplayUtils.dpToPx(3.0F);
        float step = r * 4;
        // With width 300px, r 3px and 5 pages, step is 12. LEFT starts at 12. RIGHT starts at
        // 300-60=240, so the last dot is at 288. CENTER starts at (300-48)/2=126, so the row's
        // middle is at 150.
        float x = indicatorGravity == IndicatorGravity.LEFT ? step
                : indicatorGravity == IndicatorGravity.RIGHT ? getWidth() - step * count : (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // The displayed page gets an opaque white dot, and the other pages get white with
            // alpha 0x88.
            paint.setColor(i == getDisplayedChild() ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() - step, r, paint);
        }
    }
}
