/*
 * Passes the end of an animation on to the view's listener by calling its onComplete.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** End of CheckProgressView's animation set: tells its ProgressCallback. */
final class AnimationFinishListener extends AnimatorListenerAdapter {
    private CheckProgressView view;

    AnimationFinishListener(CheckProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is read when the animation ends, not at construction, so a listener set
        // later is still reached; a null listener means no call.
        if (view.listener != null) {
            view.listener.onComplete();
        }
    }
}
