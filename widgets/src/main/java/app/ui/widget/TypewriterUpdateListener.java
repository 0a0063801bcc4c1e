package app.ui.widget;

import android.animation.ValueAnimator;

/** Listener passed to animator to build text incrementally */
final class TypewriterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private TypewriterTextView typewriter;

  TypewriterUpdateListener(TypewriterTextView typewriter) {
    this.typewriter = typewriter;
  }

  /** Called each frame to append the characters up to the animated index */
  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    int newIndex = (int) animator.getAnimatedValue();
    // Frames can repeat a value, so each index is appended once. The later setText call casts to
    // CharSequence so it reaches TextView's, not the view's own setText(String).
    if (this.typewriter.index != newIndex) {
      /** Append every character from the last index up to the new one (frames and end() skip) */
      for (int i = this.typewriter.index + 1; i <= newIndex && i < this.typewriter.length; i++) {
        this.typewriter.builder.append(this.typewriter.characters[i]);
      }
      this.typewriter.index = newIndex;
      /** Last character added: tell the listener */
      if (this.typewriter.index == this.typewriter.length - 1
          && this.typewriter.listener != null) {
        this.typewriter.listener.onTypingFinished();
      }
      /** Set TextView to current progress */
      this.typewriter.setText((CharSequence) this.typewriter.builder.toString());
    }
  }
}
