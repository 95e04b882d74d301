package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

/**
 * Auto-flipping strip of pages (banners or promotion tags) with a dot indicator. A horizontal
 * swipe flips to the next or previous page; while the finger is down the parent pager may not take
 * the touch.
 */
public class PromotionContainer extends ViewFlipper {

    public enum IndicatorGravity { LEFT, CENTER, RIGHT }

    private ViewPager parentViewPager;
    private IndicatorGravity indicatorGravity = IndicatorGravity.CENTER;
    private Integer flipperBackgroundColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;

    public PromotionContainer(Context context) {
        this(context, null);
    }

    public PromotionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFlipInterval(4000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
        setWillNotDraw(false);
    }

    public void setParentViewPager(ViewPager viewPager) {
        parentViewPager = viewPager;
    }

    /** Background of every page. */
    public void setFlipperBackgroundColor(int color) {
        flipperBackgroundColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(color);
        }
    }

    public void setIndicatorGravity(IndicatorGravity gravity) {
        indicatorGravity = gravity;
        invalidate();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (flipperBackgroundColor != null) {
            child.setBackgroundColor(flipperBackgroundColor);
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            if (parentViewPager != null) {
                parentViewPager.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        case MotionEvent.ACTION_MOVE:
            return getChildCount() > 1 && Math.abs(ev.getX() - downX) > touchSlop;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            return true;
        case MotionEvent.ACTION_UP:
            float dx = ev.getX() - downX;
            if (getChildCount() > 1 && Math.abs(dx) > touchSlop) {
                if (dx < 0) {
                    showNext();
                } else {
                    showPrevious();
                }
            }
            // fall through
        case MotionEvent.ACTION_CANCEL:
            if (parentViewPager != null) {
                parentViewPager.requestDisallowInterceptTouchEvent(false);
            }
            return true;
        default:
            return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        float radius = DisplayUtils.dpToPx(3.0F);
        float step = radius * 4;
        float width = step * (count - 1);
        float startX;
        if (indicatorGravity == IndicatorGravity.LEFT) {
            startX = step;
        } else if (indicatorGravity == IndicatorGravity.RIGHT) {
            startX = getWidth() - step - width;
        } else {
            startX = (getWidth() - width) / 2;
        }
        float y = getHeight() - step;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == getDisplayedChild() ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(startX + i * step, y, radius, paint);
        }
    }
}
