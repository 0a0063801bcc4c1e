package app.ui.widget;

import android.view.View;

/** Called on user click: reads the action listener of the view. */
final class ConfirmClickListener implements View.OnClickListener {
  /** View reference */
  private ConfirmButtonView view;

  /**
   * @param buttonview The ConfirmButtonView instance.
   */
  ConfirmClickListener(ConfirmButtonView buttonview) {
    // Keeps the view whose listener field is checked on every click.
    this.view = buttonview;
  }

  /** Handles click: the listener is only read. */
  @Override
  public void onClick(View v) {
    if (view.listener != null) {
      OnActionListener actionListener = view.listener;
    }
  }
}
