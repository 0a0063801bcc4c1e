package app.ui.widget;

import java.util.TimerTask;

/** Timer task that posts a refresh to the UI thread. */
final class RefreshTimerTask extends TimerTask {
  /** Reference to activity for UI thread execution; RefreshRunnable refreshes it. */
  MainActivity activity;

  /**
   * @param activity The host MainActivity instance.
   */
  RefreshTimerTask(MainActivity activity) {
    this.activity = activity;
  }

  /** Schedules refresh action on the UI thread. */
  @Override
  public final void run() {
    // run() executes on the Timer thread; runOnUiThread moves the work to the main thread.
    activity.runOnUiThread(new RefreshRunnable(this));
  }
}
