/*
 * Animator listener that keeps the page handler's loading view on screen: the view is made visible
 * when an animation starts, and made visible again at full opacity if it is cancelled.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

final class FadeAnimatorListener implements Animator.AnimatorListener {
    private WebPageController.PageHandler holder;

    FadeAnimatorListener(WebPageController.PageHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    /**
     * Alpha is reset to 1 so a cancel does not leave the view at whatever opacity it had when
     * stopped; end and repeat take no action.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        holder.loadingView.setAlpha(1f);
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
