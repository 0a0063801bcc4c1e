/*
 * Checks the pin input widget by building it from an attribute set, registering a listener that
 * counts completions in the shared completes array, and typing digits as key-down events. Drawing
 * goes through InteractiveDraw at a given size. Pixels at cell centres and cell edges then show
 * the dots, the box outlines and the highlighted next cell. The tests cover the default six cells,
 * completion on the last digit, clearing, and the layout attributes for cell count and underline
 * style.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** 600 by 100 px: cells 100 px wide, dots at x 50, 150, ... on y 50. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinEditTextTest {
    /**
     * A one-element array lets the anonymous listener bump the count; JUnit makes a new test
     * instance for each test, so the count starts at 0 every time.
     */
    private final int[] completes = {0};

    private PinEditText pin(AttributeSet attrs, String digits) {
        PinEditText pin = new PinEditText(RuntimeEnvironment.getApplication(), attrs);
        pin.setListener(new PinListener() {
            public void onInputComplete() { completes[0]++; }
            public void onInputCleared() {}
            public void onInputStart() {}
        });
        for (char c : digits.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so the digit '7' gives KEYCODE_0 + 7.
            pin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
        return pin;
    }

    @Test
    public void drawsBoxesDotsAndNextCellAndCompletesWhenFull() {
        PinEditText pin = pin(Robolectric.buildAttributeSet().build(), "12");
        // setSelection(0) must not move the cursor away from the end, as the next line checks.
        pin.setSelection(0);
        assertEquals(2, pin.getSelectionStart()); // kept at the end
        InteractiveDraw drawn = InteractiveDraw.of(pin, 600, 100);
        assertEquals(0xFF000000, drawn.pixel(50, 50));
        assertEquals(0xFF000000, drawn.pixel(150, 50));
        // The third cell's centre, at x 250, is empty because only two digits were typed.
        assertEquals(0, drawn.pixel(250, 50));
        assertEquals(0xFF0000FF, drawn.pixel(250, 0)); // next empty box outlined
        assertEquals(0xFF888888, drawn.pixel(450, 0));
        assertEquals(0, completes[0]);

        for (int i = 0; i < 5; i++) {
            pin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        }
        assertEquals("129999", pin.getText().toString());
        // Two typed digits plus five nines make seven keys; only six fit, and the listener hears
        // completion once.
        assertEquals(1, completes[0]);
        pin.clearText();
        assertEquals(0, InteractiveDraw.of(pin, 600, 100).pixel(50, 50));
    }

    @Test
    public void layoutAttributesSetCellCountAndUnderlineStyle() {
        PinEditText pin = pin(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pinMaxLength, "4").addAttribute(R.attr.pinStyle, "underline").build(), "12345");
        // The fifth key is dropped once all four cells are full.
        assertEquals("1234", pin.getText().toString());
        assertEquals(1, completes[0]);
        // 400 px over 4 cells gives 100 px per cell, so the last dot is at x 350.
        InteractiveDraw drawn = InteractiveDraw.of(pin, 400, 100); // underlines 66 px wide at y 100
        assertEquals(0, drawn.pixel(50, 0));                        // no box
        assertEquals(0xFF888888, drawn.pixel(50, 99));
        assertEquals(0xFF000000, drawn.pixel(350, 50));
    }
}
