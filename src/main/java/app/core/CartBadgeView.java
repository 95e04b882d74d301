package app.core;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Count badge of the cart button. Callers set fromScale, toScale, interpolator and startDelay,
 * then setAnimation() and animator.start() scale the badge between the two values.
 */
public class CartBadgeView extends TextView {
    public static final float SCALE_SHOWN = 1f;
    public static final float SCALE_HIDDEN_FROM = 1f;
    public static final float SCALE_HIDDEN_TO = 0f;

    public float fromScale = 0f;
    public float toScale = SCALE_SHOWN;
    public TimeInterpolator interpolator;
    public long startDelay;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public CartBadgeView(Context context) {
        this(context, null);
    }

    public CartBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
    }

    public void setAnimation() {
        animator.setFloatValues(fromScale, toScale);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
    }
}
