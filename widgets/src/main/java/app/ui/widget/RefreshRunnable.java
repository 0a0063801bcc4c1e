package app.ui.widget;

/** Runnable posted to the UI thread on refresh. */
final class RefreshRunnable implements Runnable {
  /** Reference to timer task (unused). */
  private RefreshTimerTask task;

  /** Constructor. */
  RefreshRunnable(RefreshTimerTask task) {}

  /** Does nothing. */
  @Override
  public final void run() {}
}
