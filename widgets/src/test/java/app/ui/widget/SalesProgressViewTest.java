/*
 * Animates the sales progress bar to 75 on the paused shadow choreographer and checks the
 * callback, the label text and the drawn pixels. The view is measured 400 px wide with free
 * height, so its height comes from its own label and bar. animateTo starts after a delay, and the
 * clock is advanced with idle until the callback fires. The drawn bitmap shows where the filled
 * bar ends, and that the label's right edge sits at that end.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static app.ui.widget.InteractiveDraw.draw;
import static app.ui.widget.InteractiveDraw.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SalesProgressViewTest {

    @Test
    public void animateToGrowsTheBarWithItsLabelAtTheEndThenTellsTheCallback() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SalesProgressView view = new SalesProgressView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/progress").build());
        assertEquals(android.R.id.progress, view.getId());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laying out at the measured height makes the draw use the sizes that were measured.
        view.layout(0, 0, 400, view.getMeasuredHeight());
        assertEquals(19, view.getHeight()); // label 10, gap 4, bar 3 and 2 x 1 stroke (mdpi)
        int[] heard = new int[1];
        view.setCallback(new ProgressCallback() {
            public void onProgressComplete() {
                heard[0]++;
            }

            public void onComplete() {
            }
        });
        view.animateTo(75);
        idle(1000); // 500 ms delay, then half way
        assertEquals(0, heard[0]);
        // 1600 ms in all covers the 500 ms delay and the rest of the growth, so the callback fires
        // exactly once here.
        idle(600);
        assertEquals(1, heard[0]);
        assertEquals("已售75%", view.text);
        Bitmap bitmap = draw(view);
        // 75 percent of 400 px is 300, so x 290 lies on the fill and x 310 on the track.
        assertEquals(0xFFF66B12, bitmap.getPixel(290, 15)); // the bar ends at 300 of 400
        assertEquals(0xFFEAEEF0, bitmap.getPixel(310, 15));
        // right ends as the largest x with any non-transparent pixel in the top 12 rows, where the
        // label is drawn.
        int right = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 12; y++) {
                right = bitmap.getPixel(x, y) != 0 ? x : right;
            }
        }
        assertTrue("label ends at " + right, right > 290 && right <= 300);
    }
}
