/*
 * Copies each frame of the length animator into the CheckProgressView sweepLength and redraws, so
 * onDraw sees the arc grow toward 360 degrees.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class ArcStartListener implements ValueAnimator.AnimatorUpdateListener {

    private CheckProgressView view;

    //弧度变化
    ArcStartListener(CheckProgressView view) {

        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.sweepLength = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
