/*
 * TypewriterUpdateListener calls onTypingFinished when the animated index reaches the last
 * character.
 */
package app.ui.widget;

public interface OnTypingFinishedListener{void onTypingFinished();}
