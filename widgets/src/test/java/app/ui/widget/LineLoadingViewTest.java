/*
 * Checks the line loading view's animation. It starts once the view is sized, its segments grow
 * outward from the centre and fade after half the cycle, and stop and start hide and bring back
 * the segments. A resize or leaving the window must end the running animator. The choreographer is
 * paused in each test, so idle moves the clock in 16 ms frames.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static app.ui.widget.InteractiveDraw.asksToRedraw;
import static app.ui.widget.InteractiveDraw.draw;
import static app.ui.widget.InteractiveDraw.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineLoadingViewTest {
    /**
     * The colour of the plain line where no segment is drawn.
     */
    private static final int TRACK = 0xFFE1E5E8;

    @Test
    public void animatesOnceSizedStopHidesTheSegmentsStartBringsThemBack() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineLoadingView view = new LineLoadingView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/progress").build());
        assertEquals(android.R.id.progress, view.getId());
        // No start call comes before the first idle, so segments drawn after it show the animation
        // starts once the view is measured and laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 10);
        idle(200); // a quarter of the 800 ms cycle: segments 25 px each side of the centre
        // x 80 and x 120 are 20 px either side of the centre at 100, so they lie inside the 25 px
        // segments, while x 40, 60 px out, does not.
        int quarter = pixel(view, 80);
        assertNotEquals(TRACK, quarter);
        assertNotEquals(TRACK, pixel(view, 120));
        assertEquals(TRACK, pixel(view, 40));
        idle(500); // 88 px out, past half the cycle: fading, so greener (nearer the track) than at the quarter
        assertTrue(Color.green(pixel(view, 80)) > Color.green(quarter));
        view.stopAnimation();
        idle(200);
        // After stopAnimation, even the point nearest the centre shows only the track.
        assertEquals(TRACK, pixel(view, 80));
        view.startAnimation();
        idle(200);
        assertNotEquals(TRACK, pixel(view, 120));
    }

    @Test
    public void aNewSizeOrLeavingTheWindowEndsTheRunningAnimator() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        LineLoadingView view = new LineLoadingView(activity, Robolectric.buildAttributeSet().build());
        // Adding the view to the attached layout gives it a window and a 200 by 10 size.
        screen.addView(view, 200, 10);
        idle(100);
        // A second layout at a new width while the first animator runs.
        view.layout(0, 0, 100, 10); // resized: only the new size's animator may run
        view.stopAnimation();
        // No redraw request after stopAnimation, so no animator is left running from either size.
        assertFalse(asksToRedraw(view));

        view.startAnimation();
        screen.removeView(view);
        // Removing the view from the window ends the animation even though it was just started.
        assertFalse(asksToRedraw(view));
        screen.addView(view);
        // Attaching the view again starts the animation once more.
        assertTrue(asksToRedraw(view));
    }

    private static int pixel(View view, int x) {
        // y 5 is the middle row of the 10 px view.
        return draw(view).getPixel(x, 5);
    }
}
