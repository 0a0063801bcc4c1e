package app.ui.widget;

import android.animation.ValueAnimator;

final class TimeAngleListener implements ValueAnimator.AnimatorUpdateListener {

    private GaugeView view;

    TimeAngleListener(GaugeView view) {
        this.view = view;
    }

    /**
     * Turns the lower (time) arc to the animated angle.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.timeAngle = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
