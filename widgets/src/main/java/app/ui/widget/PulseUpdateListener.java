/*
 * Turns each animated fraction into the radius, stroke width and opacity of the
 * RippleLoadingView's stroke paint, then asks the view to redraw.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private RippleLoadingView view;

    PulseUpdateListener(RippleLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        updateFrame(animator);
    }


    private void updateFrame(ValueAnimator animator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
        // fails this cast.
        final float progress = (Float) animator.getAnimatedValue();
        this.view.currentRadius = this.view.maxRadius * progress;
        // setColor also resets alpha from the colour, so it must come before setAlpha on every
        // frame.
        this.view.strokePaint.setColor(this.view.secondColor);

        // Opacity rises with progress, for example 70 at 0.5 and 110 at 0.9, then drops to 45 at
        // 0.95 and 40 at 1.0. The stroke widens from 2 to 5 px, and the radius grows linearly,
        // giving 50 at 0.5 when maxRadius is 100.
        if (progress > 0.9) {
            this.view.strokePaint.setAlpha((int) ((1.0F - progress + 0.4) * 100.0));
        } else {
            this.view.strokePaint.setAlpha((int) (100.0 * (progress + 0.2)));
        }

        this.view.strokePaint.setStrokeWidth(3f * progress + 2f);
        this.view.invalidate();
    }
}
