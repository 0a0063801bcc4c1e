/*
 * Tests the wave view built from layout attributes in an activity, with the shadow choreographer
 * paused so that frames move only when a test asks. create measures and lays out each view at 200
 * by 100 px. One test reads drawn pixels for a blue bottom wave and checks that each draw moves
 * it. The others use InteractiveDraw.asksToRedraw to see whether the view keeps running after
 * autostart, stop, start, pause and resume, and after it is removed from a window and added back.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static app.ui.widget.InteractiveDraw.asksToRedraw;
import static app.ui.widget.InteractiveDraw.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fromALayoutItDrawsItsWaveWhichMovesOnEachRedraw() {
        WaveView view = create(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.waveType, "bottom").addAttribute(R.attr.waveColor, "#ff0000ff").build());
        // A bottom wave fills from the wave (10 +- 10 px up from the bottom) to the top.
        Bitmap bitmap = draw(view);
        // y 5 is near the top, inside the filled part above the wave.
        assertEquals(0xFF0000FF, bitmap.getPixel(100, 5));
        assertEquals(0, bitmap.getPixel(100, 95));
        // Two draws in a row differ, so drawing alone moves the wave even though it was never
        // started.
        assertFalse(bitmap.sameAs(draw(view)));
        assertFalse(asksToRedraw(view)); // not started
    }

    @Test
    public void autoStartStartsItStopPauseStartAndResumeMoveAndFreezeIt() {
        WaveView view = create(Robolectric.buildAttributeSet().addAttribute(R.attr.waveAutoStart, "true").build());
        // waveAutoStart set to true starts the view on creation, without a call to start.
        assertTrue(asksToRedraw(view));
        view.stop();
        assertFalse(asksToRedraw(view));
        view.start();
        assertTrue(asksToRedraw(view));
        view.pause();
        assertFalse(asksToRedraw(view));
        view.resume();
        assertTrue(asksToRedraw(view));
    }

    @Test
    public void leavingTheWindowHoldsItAndComingBackGoesOn() {
        WaveView view = create(Robolectric.buildAttributeSet().addAttribute(R.attr.waveAutoStart, "true").build());
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // Being attached to a window while running keeps the redraws going.
        screen.addView(view);
        assertTrue(asksToRedraw(view));
        screen.removeView(view);
        // Detaching from the window holds the wave, and attaching it again resumes it without a
        // call to start.
        assertFalse(asksToRedraw(view));
        screen.addView(view);
        assertTrue(asksToRedraw(view));
    }

    private WaveView create(AttributeSet attrs) {
        WaveView view = new WaveView(activity, attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view;
    }
}
