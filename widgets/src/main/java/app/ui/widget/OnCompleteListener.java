/*
 * A single no-argument callback, onComplete, that returns nothing.
 */
package app.ui.widget;

public interface OnCompleteListener{void onComplete();}
