package app.ui.widget;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static app.ui.widget.InteractiveDraw.draw;
import static app.ui.widget.InteractiveDraw.idle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckProgressViewTest {
    /** Frames come only as the clock moves, one each 16 ms, instead of running to the end at once. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void restartSpinsClosesTheCircleThenShowsTheCheckAndTellsTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckProgressView view = new CheckProgressView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/progress").build());
        assertEquals(android.R.id.progress, view.getId());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        int[] heard = new int[1];
        view.setListener(new ProgressCallback() {
            public void onProgressComplete() {
            }

            public void onComplete() {
                heard[0]++;
            }
        });
        view.restart();
        // Three 800 ms turns, then 800 ms growing the arc: the check is still hidden.
        idle(3100);
        assertEquals(0xFFE1E5E8, pixel(view, 94, 34)); // 340 degrees: the arc is not there yet
        assertEquals(0, pixel(view, 50, 60)); // the check's corner
        idle(400);
        assertEquals(0xFFF66B12, pixel(view, 94, 34)); // the arc closed into a full circle
        assertEquals(0, heard[0]);
        idle(900);
        assertEquals(0xFFF66B12, pixel(view, 50, 60));
        assertEquals(1, heard[0]);
    }

    private static int pixel(View view, int x, int y) {
        return draw(view).getPixel(x, y);
    }
}
