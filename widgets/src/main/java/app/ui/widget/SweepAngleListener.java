/*
 * Sets the arc start from each spin frame, adjusts the arc length and redraws.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class SweepAngleListener implements ValueAnimator.AnimatorUpdateListener {

    private CheckProgressView view;

    //角度变化
  SweepAngleListener(CheckProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.sweepStart = (float) animation.getAnimatedValue();
        // Frames up to 180 lengthen the arc by 5 degrees and later frames shorten it by 5, so the
        // change follows the frame count, not the elapsed time.
        if (view.sweepStart <= 180) {
            view.sweepLength += 5;
        } else {
            view.sweepLength -= 5;
        }
        view.invalidate();
    }
}
