/*
 * Animator listener that hides the owning list item's content view (GONE) once an animation ends,
 * after the adapter's default end handling.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimatorListener extends AnimatorListenerAdapter {

    private ListItem owner;

    HideAnimatorListener(ListItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        owner.contentView.setVisibility(View.GONE);
    }
}
