/*
 * IndexBarView calls onLetterChanged whenever a touch selects a different valid index slot.
 */
package app.ui.widget;

public interface OnLetterChangedListener{void onLetterChanged();}
