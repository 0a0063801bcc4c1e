package app.ui.widget;

import android.animation.ValueAnimator;

/** Listener passed to animator to build text incrementally */
final class TypewriterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private TypewriterTextView typewriter;

  TypewriterUpdateListener(TypewriterTextView typewriter) {
    this.typewriter = typewriter;
  }

  /** Called each frame to advance one character */
  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    int newIndex = (int) animator.getAnimatedValue();
    // Frames can repeat a value, so each index is appended once. The later setText call resolves
    // to TextView's public one, because the view's own overload is private.
    if (this.typewriter.index != newIndex) {
      /** Append next character to buffer */
      this.typewriter.builder.append(this.typewriter.characters[newIndex]);
      this.typewriter.index = newIndex;
      /** Last character added: the listener is only read */
      if (this.typewriter.index == this.typewriter.length - 1
          && this.typewriter.listener != null) {
        OnTypingFinishedListener finishedListener = this.typewriter.listener;
      }
      /** Set TextView to current progress */
      this.typewriter.setText(this.typewriter.builder.toString());
    }
  }
}
