package app.ui.widget;

import android.animation.ValueAnimator;

/** Update horizontal inset and text alpha while the button shrinks. */
final class ConfirmAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private ConfirmButtonView view;

  /** Save view reference */
  ConfirmAlphaUpdateListener(ConfirmButtonView view) {
    this.view = view;
  }

  /** Update view inset and text alpha based on animation progress. */
  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // Alpha falls linearly with the animation's progress, as the inset grows: offsetX 150 and inset
    // 75 give 255 - 127 = 128. A square view (offsetX 0) still fades.
    this.view.insetLeft = (int) animator.getAnimatedValue();
    // Fade text from 255 to 0
    int alpha = 255 - (int) (animator.getAnimatedFraction() * 255);
    view.textPaint.setAlpha(alpha);
    view.invalidate();
  }
}
