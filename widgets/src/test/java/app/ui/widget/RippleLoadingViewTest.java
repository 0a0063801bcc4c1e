/*
 * Plays the ripple loading view on the paused shadow choreographer and samples each frame's colour
 * from a draw onto a black 200 by 200 bitmap. The view is measured and laid out by hand at 200 px
 * square and then started. The clock is advanced with InteractiveDraw.idle between draws so that
 * each sample lands in the middle of a ring. The ring helper names the colour found on the centre
 * row, and pauseAnimation is checked by comparing two draws taken 500 ms apart.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static app.ui.widget.InteractiveDraw.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleLoadingViewTest {

    @Test
    public void startPlaysTheThreeRingsInTurnAndLoopsPauseHoldsIt() {
        // With the choreographer paused, frames advance only when idle moves the clock, so each
        // sample falls at a known time: 1000 ms is halfway through the first ring, and each later
        // 2000 ms step lands halfway through the next.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RippleLoadingView view = new RippleLoadingView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/progress").build());
        // The constructor applies the id attribute from the set.
        assertEquals(android.R.id.progress, view.getId());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.startAnimation();
        // Each ring takes 2000 ms: cyan, yellow, pink, then cyan again.
        idle(1000);
        assertEquals("cyan", ring(draw(view)));
        idle(2000);
        assertEquals("yellow", ring(draw(view)));
        idle(2000);
        assertEquals("pink", ring(draw(view)));
        idle(2000);
        assertEquals("cyan", ring(draw(view)));
        view.pauseAnimation();
        Bitmap held = draw(view);
        idle(500);
        assertTrue(held.sameAs(draw(view)));
    }

    /** The ring's colour: the most coloured pixel right of the centre, named by its weakest channel. */
    private static String ring(Bitmap bitmap) {
        // best indexes the returned names; spread holds the largest gap between the strongest and
        // weakest channel seen so far.
        int best = 0, spread = 0;
        for (int x = 100; x < 200; x++) {
            int c = bitmap.getPixel(x, 100);
            int[] rgb = {Color.red(c), Color.green(c), Color.blue(c)};
            // Black and any grey give a spread of 0, so only tinted ring pixels can win; for
            // example rgb (0, 200, 200) gives 200.
            int s = Math.max(rgb[0], Math.max(rgb[1], rgb[2])) - Math.min(rgb[0], Math.min(rgb[1], rgb[2]));
            if (s > spread) {
                spread = s;
                // The weakest channel names the colour: low red gives cyan (0), low green gives
                // pink (1), otherwise yellow (2); if red is not strictly lowest, green and blue
                // decide.
                best = rgb[0] < rgb[1] && rgb[0] < rgb[2] ? 0 : rgb[1] < rgb[2] ? 1 : 2;
            }
        }
        // If no pixel has any spread, best stays 0 and the answer is cyan.
        return new String[]{"cyan", "pink", "yellow"}[best];
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The black ground gives undrawn pixels a spread of 0, so they never win in ring.
        canvas.drawColor(Color.BLACK);
        view.draw(canvas);
        return bitmap;
    }
}
