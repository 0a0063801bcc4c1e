/*
 * Redraws the check mark on each frame by sliding a dash pattern along its path, so more of the
 * path shows as the fraction falls.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.DashPathEffect;

/** Fade stage of CheckProgressView: reveals the check mark as the fraction moves from 1 to 0. */
final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private CheckProgressView view;

    FadeUpdateListener(CheckProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.showCheck = true;
        float fraction = (float) animation.getAnimatedValue();
        float length = view.measure.getLength();
        // One dash and one gap, each the whole path long; a phase of fraction times length hides
        // that share. For example, fraction 0.25 on a path 100 long gives phase 25, and 75 of the
        // path is drawn.
        view.dashEffect = new DashPathEffect(new float[]{length, length}, fraction * length);
        view.checkPaint.setPathEffect(view.dashEffect);
        view.invalidate();
    }
}
