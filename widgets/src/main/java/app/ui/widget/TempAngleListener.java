package app.ui.widget;

import android.animation.ValueAnimator;

final class TempAngleListener implements ValueAnimator.AnimatorUpdateListener {

    private GaugeView view;

    TempAngleListener(GaugeView view) {
        this.view = view;
    }

    /**
     * Turns the upper (temperature or power) arc to the animated angle.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.tempAngle = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
