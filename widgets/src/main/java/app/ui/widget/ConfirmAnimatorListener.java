package app.ui.widget;

import android.animation.Animator;

/** Animation callbacks: tells the action listener when the animation ends. */
final class ConfirmAnimatorListener implements Animator.AnimatorListener {
  // Reference to the parent ConfirmButtonView
  private ConfirmButtonView view;

  /**
   * @param view The ConfirmButtonView instance.
   */
  ConfirmAnimatorListener(ConfirmButtonView view) {
    this.view = view;
  }

  /** Called when animation starts. No-op. */
  @Override
  public void onAnimationStart(Animator animation) {}

  /** Called when animation ends: the listener hears onConfirm. */
  @Override
  public void onAnimationEnd(Animator animation) {
    // Listener sits on the whole AnimatorSet, so this runs after the dash stage. A cancelled set
    // also ends up here, because Animator reports end after cancel.
    if (view.listener != null) {
      view.listener.onConfirm();
    }
  }

  /** Called when animation is cancelled. No-op. */
  @Override
  public void onAnimationCancel(Animator animation) {}

  /** Called when animation repeats. No-op. */
  @Override
  public void onAnimationRepeat(Animator animation) {}
}
