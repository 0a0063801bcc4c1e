/*
 * Same per-frame ripple update as the primary listener, but in thirdColor: the 0-to-1 value scales
 * the radius, fades the shared stroke paint and widens it from 2 to 5.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class SecondaryRippleListener implements ValueAnimator.AnimatorUpdateListener {
    private RippleLoadingView view;

    SecondaryRippleListener(RippleLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float num = (float) animation.getAnimatedValue();
        view.currentRadius = view.maxRadius * num;
        view.strokePaint.setColor(view.thirdColor);
        // Above 0.9 the alpha falls from about 50 down to 40.
        if (num > 0.9) {
            view.strokePaint.setAlpha((int) ((1 - num + 0.4) * 100));
        } else {
            view.strokePaint.setAlpha((int) ((num + 0.2) * 100));
        }
        view.strokePaint.setStrokeWidth(2 + num * 3);
        view.invalidate();
    }
}
