/*
 * Drives the main activity's list and pull-to-refresh layout under Robolectric, with real draw
 * traversals switched on in open and off again in close. The row helper drains the main looper
 * before it reads a child's text, so each read sees the current layout. The pull helper sends a
 * 300 px drag through the refresh layout and checks that the spinner is on. It then sleeps on the
 * real clock and drains the looper until the spinner stops, giving up after 100 extra rounds of 50
 * ms. The tests check the first and last rows at start, and that each pull puts one new row on
 * top.
 */
package app.ui.widget;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real draw traversals, so the spinner's view animation ends and calls the refresh listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private ListView list;
    private SwipeRefreshLayout swipe;

    @Before
    public void open() {
        // The flag is global to Robolectric's view shadows, so close resets it; otherwise later
        // test classes would keep real traversals.
        ShadowView.setUseRealDrawTraversals(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.lv_main);
        swipe = activity.findViewById(R.id.srl_main);
    }

    @After
    public void close() {
        ShadowView.setUseRealDrawTraversals(false);
    }

    private String row(int child) {
        // Pending layout passes and posted runnables run first, so getChildAt sees the rows as
        // they are now.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(child)).getText().toString();
    }

    /** Pulls the list down 300 px and lets go, then waits for the refresh's real 2 s timer. */
    private void pull() throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // Each pair is an action and a y in px; the drag goes from y 10 to y 310, so 300 px down,
        // all at x 100 and at one event time.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 310}, {MotionEvent.ACTION_UP, 310}};
        for (int[] move : moves) swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        // Lets the release run on the shadow clock before the check that refresh has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(swipe.isRefreshing());
        // The refresh waits on a real 2 s timer, not the looper's fake clock, so the thread sleeps
        // most of it and then polls every 50 ms for up to 5 s more.
        Thread.sleep(1900);
        for (int i = 0; i < 100 && swipe.isRefreshing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void opensShowingRowsZeroToNineteen() {
        assertEquals("\u7b2c0\u4e2aitem", row(0));
        // Scrolling so position 19 is shown makes the last child the last of the 20 opening rows.
        list.setSelection(19);
        assertEquals("\u7b2c19\u4e2aitem", row(list.getChildCount() - 1));
    }

    @Test
    public void eachPullAddsTheNextRowOnTopAndStopsTheSpinner() throws InterruptedException {
        pull();
        assertEquals("\u7b2c20\u4e2aitem", row(0));
        assertEquals("\u7b2c0\u4e2aitem", row(1));
        pull();
        assertEquals("\u7b2c21\u4e2aitem", row(0));
        // 20 opening rows plus one per pull gives 22 after two pulls.
        assertEquals(22, list.getCount());
    }
}
