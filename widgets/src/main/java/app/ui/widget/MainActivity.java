package app.ui.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Activity showing a list with pull-to-refresh.
 */
public final class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    /** Underlying list view for displaying data items. */
    private ListView listView;

    /** Data source list for items. */
    List<String> items;

    /** Counter of added items. */
    int itemCount;

    /** Runs the delayed refreshes on one thread; cancelled when the activity is destroyed. */
    private final Timer timer = new Timer();

    /**
     * Schedule a data refresh after a short delay.
     */
    @Override
    public void onRefresh() {
        // The task runs on the timer's thread after 2000 ms.
        timer.schedule(new RefreshTimerTask(this), 2000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Load data and set up list view.
     * @param savedState previously saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_main);
        // The spinner's pull reaches onRefresh through this registration.
        ((SwipeRefreshLayout) findViewById(R.id.srl_main)).setOnRefreshListener(this);

        // Initialize dummy data list
        items = new ArrayList<>();
        // Twenty rows labelled with i from 0 to 19; itemCount rises by one for each.
        for (int i = 0; i < 20; i++) {
            itemCount++;
            items.add("\u7b2c" + i + "\u4e2aitem");
        }

        // Find the ListView in layout and set adapter
        listView = findViewById(R.id.lv_main);
        // The adapter reads items through this activity each time, not from a copy.
        ItemAdapter adapter = new ItemAdapter(this);
        listView.setAdapter(adapter);

        // Inflate a layout (result not used)
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.activity_main, null);
    }

}
