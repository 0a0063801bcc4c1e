/*
 * Drives a SalesProgressView from a ValueAnimator. On each frame it writes the label, the label
 * width, the bar width and the text offset into the owner's fields, then repaints the owner.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private SalesProgressView owner;

    ProgressUpdateListener(SalesProgressView view) {
        owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateProgress(animation);
    }

    private void updateProgress(ValueAnimator animation) {
        // The animated value is cast to float, so the animator must produce Float values holding a
        // percent.
        float percent = (float) animation.getAnimatedValue();
        owner.text = "已售" + SalesProgressView.formatPercent((int) percent) + "%";
        owner.textWidth = owner.textPaint.measureText(owner.text);
        // A value of 40 on a 500 px view gives a 200 px bar.
        owner.progressWidth = percent * owner.width / 100;
        // The last frame (fraction 1) is the target.
        if (null != owner.callback && animation.getAnimatedFraction() == 1f) {
            owner.callback.onProgressComplete();
        }
        // The label is moved to end at the bar's tip only while the bar is wider than the label
        // and within the view; otherwise the previous offset is kept.
        if (owner.progressWidth >= owner.textWidth && owner.progressWidth <= owner.width) {
            owner.textOffset = owner.progressWidth - owner.textWidth;
        }
        owner.invalidate();
    }
}
