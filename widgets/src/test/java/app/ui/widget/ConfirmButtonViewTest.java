/*
 * Runs the confirm button's whole animation on the main looper and checks the label, the pixels,
 * the translation and the onConfirm count before and after, then checks that reset puts the first
 * look back.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmButtonViewTest {
    @Test
    public void startAnimationShrinksSlidesChecksConfirmsAndResetRestores() {
        ConfirmButtonView button = new ConfirmButtonView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        int[] confirms = {0};
        button.setListener(new OnActionListener() {
            public void onCancel() {}
            public void onConfirm() { confirms[0]++; }
        });
        // The button is laid out at 400 by 100 px; the left edge at x 5 shows the button colour
        // while it is full width.
        InteractiveDraw before = InteractiveDraw.of(button, 400, 100);
        assertEquals(List.of("sure"), before.texts);
        assertEquals(0xFFBC7D53, before.pixel(5, 50));

        button.startAnimation();
        // One 3100 ms idleFor runs the whole sequence at once, since these tests do not pause the
        // choreographer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, confirms[0]);
        // At the end the button sits 300 px above its place.
        assertEquals(-300f, button.getTranslationY(), 0f);
        InteractiveDraw after = InteractiveDraw.of(button, 400, 100);
        // Once shrunk, nothing is drawn at the left edge.
        assertEquals(0, after.pixel(5, 50));            // shrunk to the centre circle
        assertEquals(0xFFFFFFFF, after.pixel(200, 58)); // check mark

        // reset restores the translation and the full-width fill right away, with no idling.
        button.reset();
        assertEquals(0f, button.getTranslationY(), 0f);
        assertEquals(0xFFBC7D53, InteractiveDraw.of(button, 400, 100).pixel(5, 50));
    }

    @Test
    public void aSquareButtonFadesItsLabelToo() {
        ConfirmButtonView button = new ConfirmButtonView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        InteractiveDraw.of(button, 100, 100); // already as narrow as it shrinks to
        button.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The paint's alpha is read directly, which works because this test is in the view's
        // package.
        assertEquals(0, button.textPaint.getAlpha());
    }
}
