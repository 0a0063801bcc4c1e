/*
 * Each frame stores the animated value as the LineLoadingView offset, sets the line alpha on a
 * rise-and-fall ramp, and redraws. Alpha peaks at 255 at half of max; with max 100, values 25 and
 * 75 both give 127.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private float maxValue;
    private LineLoadingView view;

    //透明度变化
   AlphaUpdateListener(LineLoadingView view, float max) {
        this.view = view;
        maxValue = max;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.offset = value;
        if (value <= maxValue / 2) {
            view.linePaint.setAlpha((int) (value * 255 * 2 / maxValue));
        } else {
            view.linePaint.setAlpha((int) (255 * 2 - value * 255 * 2 / maxValue));
        }
        view.invalidate();
    }
}
