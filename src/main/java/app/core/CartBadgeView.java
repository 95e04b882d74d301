/*
 * Animates a badge's scale with one ValueAnimator whose values are copied each frame into scaleX
 * and scaleY. Callers set fromScale, toScale, interpolator and startDelay, call setAnimation to
 * load them into the animator, then start it. When the run ends with toScale at 0, the view
 * becomes GONE.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Cart count badge; setAnimation() makes animator scale it from fromScale to toScale (0: then GONE). */
public class CartBadgeView extends TextView implements ValueAnimator.AnimatorUpdateListener {
    public static final float SCALE_SHOWN = 1f;
    public static final float SCALE_HIDDEN_FROM = 1f;
    public static final float SCALE_HIDDEN_TO = 0f;

    public float fromScale;
    public float toScale = SCALE_SHOWN;
    public TimeInterpolator interpolator;
    public long startDelay;
    /**
     * The animator lasts 300 ms. Its 0→1 values are placeholders that setAnimation overwrites.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);

    public CartBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a run that targets scale 0 hides the view. A run to 1 leaves visibility as
                // it was, so showing the badge again needs setVisibility by the caller.
                if (toScale == SCALE_HIDDEN_TO) {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Must be called after changing the public fields and before animator.start(). Otherwise the
     * animator runs with the previous values.
     */
    public void setAnimation() {
        animator.setFloatValues(fromScale, toScale);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setScaleX((Float) animation.getAnimatedValue());
        setScaleY((Float) animation.getAnimatedValue());
    }
}
