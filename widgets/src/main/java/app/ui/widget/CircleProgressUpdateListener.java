package app.ui.widget;

import android.animation.ValueAnimator;

final class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private CircleProgressView outerView;

    CircleProgressUpdateListener(CircleProgressView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progressNum = (float) animation.getAnimatedValue();
        outerView.progress = progressNum;
        // Each frame stores progress and its sweep (50 gives 180 degrees), then requests a redraw.
        outerView.sweepAngle = progressNum * 360 / 100;
        // The last frame (fraction 1) is the target.
        if (outerView.progressListener != null && animation.getAnimatedFraction() == 1f) {
            final ProgressCallback listener = outerView.progressListener;
            listener.onComplete();
        }
        outerView.invalidate();
    }
}
