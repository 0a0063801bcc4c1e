/*
 * Checks where the dot indicator draws its grey dots and its selected bar, and how it measures
 * under wrap_content and moves the row to the centre when the count changes.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DotIndicatorViewTest {
    @Test
    public void drawsFourDotsWithTheBarOverTheThird() {
        // A max index of 3 gives four dots, numbered 0 to 3, with index 2 selected.
        DotIndicatorView dots = new DotIndicatorView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build()).setMaxIndex(3).setSelectedIndex(2);
        // 100 by 8 px at mdpi: radius 3, dots 12 px apart from x 32, the bar from x 53 to 71.
        InteractiveDraw drawn = InteractiveDraw.of(dots, 100, 8);
        assertEquals(0xFFCED3D6, drawn.pixel(32, 4));
        assertEquals(0xFFCED3D6, drawn.pixel(44, 4));
        // x 50 lies in the gap between the second dot, which ends at 47, and the bar, which starts
        // at 53.
        assertEquals(0, drawn.pixel(50, 4));
        assertEquals(0xFFA0946C, drawn.pixel(56, 4));
        assertEquals(0xFFA0946C, drawn.pixel(68, 4));
        // x 80 lies past the end of the row.
        assertEquals(0, drawn.pixel(80, 4));
    }

    @Test
    public void wrapContentFitsTheRowAndANewCountRecentresIt() {
        DotIndicatorView dots = new DotIndicatorView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build()).setMaxIndex(3);
        // AT_MOST lets the view pick a width of 100 px or less.
        dots.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY));
        assertEquals(42, dots.getMeasuredWidth()); // 7 steps of 6 px
        InteractiveDraw.of(dots, 100, 8);
        dots.setMaxIndex(1); // an 18 px row from x 41, the bar over both dots
        Bitmap drawn = InteractiveDraw.draw(dots);
        // x 32 is now left of the new row, which starts at 41.
        assertEquals(0, drawn.getPixel(32, 4));
        assertEquals(0xFFA0946C, drawn.getPixel(50, 4));
    }
}
