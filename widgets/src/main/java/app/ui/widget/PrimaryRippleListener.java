/*
 * Per-frame update for one ripple ring: the 0-to-1 value scales its radius, and the stroke paint
 * is recolored, faded and widened from 2 to 5 before the view redraws.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class PrimaryRippleListener implements ValueAnimator.AnimatorUpdateListener {
    private RippleLoadingView view;

    PrimaryRippleListener(RippleLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float num = (float) animation.getAnimatedValue();
        view.currentRadius = view.maxRadius * num;
        // setAlpha must follow setColor, which resets alpha: 0.8 gives 100, 0.95 gives 45.
        view.strokePaint.setColor(view.firstColor);
        if (num > 0.9) {
            view.strokePaint.setAlpha((int) ((1 - num + 0.4) * 100));
        } else {
            view.strokePaint.setAlpha((int) ((num + 0.2) * 100));
        }
        view.strokePaint.setStrokeWidth(2 + num * 3);
        view.invalidate();
    }
}
