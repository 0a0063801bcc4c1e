/*
 * Checks how the circular progress view draws its ring and runs its animation. Set-up builds a 200
 * px view with the text shown in blue and a listener that counts completions. Each test then sets
 * or animates the progress and reads the ring's colour by sampling the bitmap on the circle of
 * radius 90 around (100, 100). Frames are paused, so the idle helper moves the clock in 16 ms
 * steps and a test can stop part way through an animation.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressViewTest {
    /**
     * TRACK is the unfilled ring, ARC the filled part and BLUE the text colour given in setUp, all
     * opaque as read back from an ARGB_8888 bitmap.
     */
    private static final int TRACK = 0xFFE1E5E8, ARC = 0xFFF66B12, BLUE = 0xFF0000FF;
    private CircleProgressView view;
    /**
     * Starts at zero in each test, because JUnit builds a new instance for every test method.
     */
    private int completed;

    /** A 200 px view from a layout with the text shown in blue: ring centre (100, 100), radius 90. */
    @Before
    public void setUp() {
        // Paused here, before the view exists, so no frame runs until a test calls idle.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CircleProgressView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleShowText, "true")
                .addAttribute(R.attr.circleTextColor, "#0000ff")
                .addAttribute(R.attr.circleTextSize, "40px").build());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setListener(new ProgressCallback() {
            public void onProgressComplete() {
            }

            public void onComplete() {
                completed++;
            }
        });
    }

    @Test
    public void setProgressDrawsAQuarterRingFromTheBottom() {
        // 25 of 100 is 90 degrees clockwise from the bottom, so the filled part runs from 90 to
        // 180: 135 lies inside it, and 45 and 225 lie on either side.
        view.setProgress(25);
        assertEquals(ARC, ringAt(135));
        assertEquals(TRACK, ringAt(45));
        assertEquals(TRACK, ringAt(225));
    }

    @Test
    public void animateToSweepsAfterTheDelayShowsTheTextAndTellsTheListener() {
        view.animateTo(60).startAnimation();
        // 450 ms is short of the 500 ms delay, so nothing is filled yet.
        idle(450);
        assertEquals(TRACK, ringAt(100)); // still in the 500 ms start delay
        idle(1200);
        // 60 of 100 is 216 degrees, so 210 past the bottom is filled and 222 is not.
        assertEquals(ARC, ringAt(90 + 210)); // 216 degrees from the bottom
        assertEquals(TRACK, ringAt(90 + 222));
        assertTrue(bluePixels() > 50); // "60%"
        assertEquals(1, completed);
    }

    @Test
    public void pauseHoldsResumeGoesOnCancelJumpsToTheTarget() {
        view.animateTo(100).startAnimation();
        idle(1000); // half way: 180 degrees
        // Pausing part way through means the next second of idling must not add to the sweep.
        view.pauseAnimation();
        idle(1000);
        // About 180 degrees were drawn before the pause, so 170 is filled and 200 is still track
        // after another second.
        assertEquals(ARC, ringAt(90 + 170));
        assertEquals(TRACK, ringAt(90 + 200));
        view.resumeAnimation();
        idle(200);
        assertEquals(ARC, ringAt(90 + 200));
        assertEquals(0, completed);
        // Cancelling jumps straight to the full 360 degrees and fires onComplete once, with no
        // frames needed.
        view.cancelAnimation();
        assertEquals(ARC, ringAt(90 + 350));
        assertEquals(1, completed);
    }

    /** The ring's colour at a clockwise angle from the right (90 is the bottom). */
    private int ringAt(double degrees) {
        // Screen y grows downward, so cos and sin put 90 degrees at the bottom of the ring; each
        // point is rounded to the nearest pixel.
        double r = Math.toRadians(degrees);
        return draw(view).getPixel((int) Math.round(100 + 90 * Math.cos(r)), (int) Math.round(100 + 90 * Math.sin(r)));
    }

    private int bluePixels() {
        Bitmap bitmap = draw(view);
        int n = 0;
        // Only the central 100 by 100 square is scanned, where the percentage text is drawn.
        for (int x = 50; x < 150; x++) {
            for (int y = 50; y < 150; y++) {
                n += bitmap.getPixel(x, y) == BLUE ? 1 : 0;
            }
        }
        return n;
    }
}
