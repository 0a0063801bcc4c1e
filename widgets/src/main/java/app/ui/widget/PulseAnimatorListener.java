/*
 * Starts the animatorSet of the RippleLoadingView it holds again each time an animation it listens
 * to ends, so a set it is attached to restarts as soon as it finishes. Start, cancel and repeat
 * events do nothing.
 */
package app.ui.widget;

import android.animation.Animator;

final class PulseAnimatorListener implements Animator.AnimatorListener {

    private RippleLoadingView view;

    PulseAnimatorListener(RippleLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        restartAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // no-op
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // no-op
    }

    /**
     * Reads the view's package-private animatorSet field directly.
     */
    private void restartAnimation() {
        this.view.animatorSet.start();
    }
}
