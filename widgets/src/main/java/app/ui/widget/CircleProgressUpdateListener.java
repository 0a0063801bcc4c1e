/*
 * Update listener for a CircleProgressView animator: each frame copies the animated value into the
 * view's progress and sweep angle, notifies completion on the last frame, then redraws.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private CircleProgressView view;

    CircleProgressUpdateListener(CircleProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progressNum = (float) animation.getAnimatedValue();
        view.progress = progressNum;
        // Percent to degrees: 25 gives 90.
        view.sweepAngle = progressNum * 360 / 100;
        // The last frame (fraction 1) is the target.
        if (view.progressListener != null && animation.getAnimatedFraction() == 1f) {
            view.progressListener.onComplete();
        }
        view.invalidate();
    }
}
