/*
 * Shows the scaling list horizontally with five 100 px columns in a 200 px window, scrolls it 25
 * px, and checks the first three children's left edges and scales. The expected values fit a scale
 * of 1 minus distance from the centre over 500, floored at 0.8: 75 px gives 0.85, 25 px gives
 * 0.95, and 125 px would give 0.75, so it is held at 0.8.
 */
package app.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static app.ui.widget.SimpleDividerDecorationTest.show;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScaleRecyclerViewTest {

    @Test
    public void afterAScrollChildrenShrinkTowardPointEightAwayFromTheCentre() {
        ScaleRecyclerView list = new ScaleRecyclerView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        show(list, RecyclerView.HORIZONTAL, 5, 100);
        list.scrollBy(25, 0);
        // Centres 25, 125 and 225 px sit 75, 25 and 125 px from the list's centre (the last capped).
        float[] expected = {0.85f, 0.95f, 0.8f};
        for (int i = 0; i < 3; i++) {
            View child = list.getChildAt(i);
            // After the 25 px scroll the first column starts at -25, and each later one 100 px
            // further on.
            assertEquals(-25 + 100 * i, child.getLeft());
            // The 0.015 tolerance allows for rounding in the scale.
            assertEquals(expected[i], child.getScaleX(), 0.015f);
            assertEquals(expected[i], child.getScaleY(), 0.015f);
        }
    }
}
