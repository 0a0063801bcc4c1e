package app.ui.widget;

import android.animation.ValueAnimator;

/** Listener that updates the corner radius of the button. */
final class ConfirmOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  /** Reference to the ConfirmButtonView to update its state and redraw. */
  private ConfirmButtonView view;

  /** Constructor. */
  ConfirmOffsetUpdateListener(ConfirmButtonView view) {
    this.view = view;
  }

  /**
    * Called on each frame of the radius animation.
    * @param animator ValueAnimator providing the current radius value.
    */
  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // Set corner radius to animated value (0 to height/2)
    this.view.offset = (int) animator.getAnimatedValue();
    // invalidate only schedules a redraw; onDraw then reads offset as both corner radii.
    this.view.invalidate();
  }
}
