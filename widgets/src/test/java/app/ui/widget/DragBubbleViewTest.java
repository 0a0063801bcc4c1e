/*
 * Tests the draggable count bubble: the label on the dot, a drag inside the range that draws a
 * bridge and springs back, and a release past the range that hides everything and calls the
 * complete listener until reset. Touches go straight to dispatchTouchEvent, and each
 * InteractiveDraw.of lays the view out again before drawing.
 */
package app.ui.widget;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/** 300 by 300 px at mdpi: the dot rests at (150, 150) with radius 15, the range is 100 px. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragBubbleViewTest {
    /**
     * The colour of the dot and of the bridge.
     */
    private static final int RED = 0xFFFF0000;
    /**
     * Made fresh for each test, since JUnit builds a new instance for every test method.
     */
    private final DragBubbleView bubble = new DragBubbleView(RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet().build());

    @Test
    public void countShowsOnTheDotCappedAt99Plus() {
        bubble.setCount(5);
        assertEquals(List.of("5"), InteractiveDraw.of(bubble, 300, 300).texts);
        bubble.setCount(120);
        // 120 is over 99, so the label is capped.
        assertEquals(List.of("99+"), InteractiveDraw.of(bubble, 300, 300).texts);
    }

    @Test
    public void dragWithinRangeDrawsBridgeAndBouncesBack() {
        // Lays the view out at its size before the first touch.
        InteractiveDraw.of(bubble, 300, 300);
        InteractiveDraw.touch(bubble, ACTION_DOWN, 150, 150);
        // 50 px from the resting centre, within the 100 px range.
        InteractiveDraw.touch(bubble, ACTION_MOVE, 200, 150);
        // x 175 is halfway between the resting dot and the dragged one.
        assertEquals(RED, InteractiveDraw.of(bubble, 300, 300).pixel(175, 150)); // bridge between the dots
        InteractiveDraw.touch(bubble, ACTION_UP, 200, 150);
        // 600 ms on the main looper lets the bounce back finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        InteractiveDraw back = InteractiveDraw.of(bubble, 300, 300);
        assertEquals(0, back.pixel(175, 150));
        assertEquals(RED, back.pixel(150, 150));
    }

    @Test
    public void releasePastRangeHidesAllAndCompletesUntilReset() {
        int[] completes = {0};
        bubble.setOnCompleteListener(() -> completes[0]++);
        bubble.setCount(5);
        InteractiveDraw.of(bubble, 300, 300);
        InteractiveDraw.touch(bubble, ACTION_DOWN, 150, 150);
        // 140 px out, past the 100 px range.
        InteractiveDraw.touch(bubble, ACTION_MOVE, 290, 150);
        InteractiveDraw.touch(bubble, ACTION_UP, 290, 150);
        // The listener fires as the finger lifts, before any idling.
        assertEquals(1, completes[0]);
        InteractiveDraw hidden = InteractiveDraw.of(bubble, 300, 300);
        assertTrue(hidden.texts.isEmpty());
        // The drawn bitmap equals an empty one, so not a single pixel was drawn.
        assertTrue(hidden.bitmap.sameAs(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        bubble.reset();
        // After reset, a new count shows again.
        bubble.setCount(7);
        assertEquals(List.of("7"), InteractiveDraw.of(bubble, 300, 300).texts);
    }
}
