/*
 * Callbacks for ConfirmButtonView; onConfirm runs when its animation set ends.
 */
package app.ui.widget;

public interface OnActionListener{void onCancel();void onConfirm();}
