/*
 * Checks that the gradient badge draws a bar with a black "100g" label by default, and that a
 * layout attribute sets the number in the label.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientBadgeViewTest {
    @Test
    public void drawsGradientBarWithCountLabelFromLayout() {
        GradientBadgeView badge = new GradientBadgeView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        InteractiveDraw drawn = InteractiveDraw.of(badge, 200, 100);
        assertEquals(List.of("100g"), drawn.texts);
        assertNotEquals(0, drawn.pixel(100, 90)); // bar: y 30 to 100
        // (2, 20) lies above the bar and left of the label, so it stays empty.
        assertEquals(0, drawn.pixel(2, 20));
        boolean black = false; // the label in its text colour, black by default
        for (int x = 85; x < 115; x++) {
            for (int y = 0; y < 12; y++) {
                int pixel = drawn.pixel(x, y);
                // OR-ing in full alpha compares only the RGB channels, and the alpha test above
                // half counts only mostly opaque pixels, so faint anti-aliased edges are not
                // counted.
                black |= Color.alpha(pixel) > 0x80 && Color.rgb(0, 0, 0) == (pixel | 0xFF000000);
            }
        }
        assertTrue(black);

        // The number attribute 7 gives the label "7g".
        GradientBadgeView seven = new GradientBadgeView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.gradientBadgeNumber, "7").build());
        assertEquals(List.of("7g"), InteractiveDraw.of(seven, 200, 100).texts);
    }
}
