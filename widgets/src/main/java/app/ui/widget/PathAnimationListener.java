package app.ui.widget;

import android.animation.ValueAnimator;

/** Moves the drag point of a DragBubbleView along a line through its anchor point. */
final class PathAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  private float ratio;
  private DragBubbleView view;

  PathAnimationListener(DragBubbleView view, float ratio) {
    this.view = view;
    this.ratio = ratio;
  }
  
  /** Updates drag point via linear function */
  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float x = (float) animation.getAnimatedValue();
    // Point on the line through the anchor with slope ratio: ratio 0.5, anchor (100, 200) and x
    // 140 give y 220.
    float y = ratio * (x - view.anchorPoint.x) + view.anchorPoint.y;
    // Set drag point and trigger updates
    view.dragPoint.set(x, y);
    // Stretch is recomputed from the new drag point before the points that depend on it.
    view.updateStretch();
    view.updatePoints();
    view.invalidate();
  }
}
