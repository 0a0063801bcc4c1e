package app.ui.widget;

import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Runnable posted to the UI thread on refresh. */
final class RefreshRunnable implements Runnable {
  /** Reference to timer task, whose activity is refreshed. */
  private RefreshTimerTask task;

  /** Constructor. */
  RefreshRunnable(RefreshTimerTask task) {
    this.task = task;
  }

  /** Adds the next numbered row at the top, shows it and stops the spinner. */
  @Override
  public final void run() {
    MainActivity activity = task.activity;
    activity.items.add(0, "\u7b2c" + activity.itemCount + "\u4e2aitem");
    activity.itemCount++;
    ((BaseAdapter) ((ListView) activity.findViewById(R.id.lv_main)).getAdapter()).notifyDataSetChanged();
    ((SwipeRefreshLayout) activity.findViewById(R.id.srl_main)).setRefreshing(false);
  }
}
