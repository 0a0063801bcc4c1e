package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start program for MainActivity, the list screen with pull-to-refresh: Robolectric
 * starts the activity, the rows on screen are printed, one pull-to-refresh is made (the list is
 * dragged down and let go, then the screen's 2 s timer is waited for), the rows are printed again
 * and a screenshot is saved as target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityRun {

    @Test
    public void run() throws Exception {
        // Real draw passes, as on a device: the spinner's animation then ends and starts the refresh.
        ShadowView.setUseRealDrawTraversals(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_main);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.srl_main);
        printRows("Rows on screen when the screen opens:", list);

        long now = SystemClock.uptimeMillis();
        int[][] drag = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 310}, {MotionEvent.ACTION_UP, 310}};
        for (int[] event : drag) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, event[0], 100, event[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Pulled down and let go; spinner turning: " + swipe.isRefreshing());
        Thread.sleep(2000);
        for (int i = 0; i < 100 && swipe.isRefreshing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("After the refresh's 2 s delay; spinner turning: " + swipe.isRefreshing());
        printRows("Rows on screen after the pull-to-refresh:", list);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/main-activity.png");
        ShadowView.setUseRealDrawTraversals(false);
    }

    private static void printRows(String title, ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(title);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
        }
    }
}
