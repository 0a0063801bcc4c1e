/*
 * Touches the side index bar and checks the hint view's text and visibility, the pressed
 * background colour, and how many times the listener hears a slot change.
 */
package app.ui.widget;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexBarViewTest {
    @Test
    public void touchShowsHintAndBackgroundAndReportsEachSlotChange() {
        Application app = RuntimeEnvironment.getApplication();
        IndexBarView bar = new IndexBarView(app, Robolectric.buildAttributeSet().build());
        TextView hint = new TextView(app);
        bar.setHintView(hint);
        int[] changes = {0};
        bar.setListener(() -> changes[0]++);
        // 29 labels over 290 px give slots 10 px tall.
        List<String> labels = InteractiveDraw.of(bar, 30, 290).texts; // 10 px slots
        assertEquals(29, labels.size());
        assertEquals(List.of("\u2191", "\u2606", "A"), labels.subList(0, 3));
        assertEquals("#", labels.get(28));

        // y 25 falls in slot 2, from 20 to 29, which holds "A".
        InteractiveDraw.touch(bar, ACTION_DOWN, 15, 25);
        assertEquals("A", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(0xFFE8E8E8, ((ColorDrawable) bar.getBackground()).getColor());
        InteractiveDraw.touch(bar, ACTION_MOVE, 15, 28); // same slot
        InteractiveDraw.touch(bar, ACTION_MOVE, 15, 285);
        assertEquals("#", hint.getText().toString());
        // Only the press on "A" and the move to "#" (y 285, slot 28) count; the move inside the
        // same slot does not.
        assertEquals(2, changes[0]);

        // Lifting the finger hides the hint and sets the background to transparent.
        InteractiveDraw.touch(bar, ACTION_UP, 15, 285);
        assertEquals(View.INVISIBLE, hint.getVisibility());
        assertEquals(0, ((ColorDrawable) bar.getBackground()).getColor());
    }
}
