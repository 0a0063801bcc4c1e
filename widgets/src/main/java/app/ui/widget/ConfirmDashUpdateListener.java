package app.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.DashPathEffect;

/** Dash animation for check mark path. */
final class ConfirmDashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private ConfirmButtonView view;

  /** Save view reference */
  ConfirmDashUpdateListener(ConfirmButtonView view) {
    this.view = view;
  }

  /** Update dash effect to animate check mark drawing. */
  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    this.view.pathVisible = true;
    // With intervals L and L, phase L starts in the gap and phase 0 in the dash, so the check
    // grows as the fraction moves from 1 to 0.
    float fraction = (float) animator.getAnimatedValue();
    // Create dash effect with full dash then gap to reveal progressively
    view.dashEffect = new DashPathEffect(
        new float[] { view.pathMeasure.getLength(), view.pathMeasure.getLength() },
        fraction * view.pathMeasure.getLength());
    view.strokePaint.setPathEffect(view.dashEffect);
    view.invalidate();
  }
}
