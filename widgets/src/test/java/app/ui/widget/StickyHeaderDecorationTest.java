/*
 * Tests the sticky header decoration on a vertical list of 20 rows, each 40 px high, with a lambda
 * that maps each position to a section name. Child offsets show the 30 px space kept above a
 * section's first row, and drawn pixels show the light band and the darker header text.
 * InteractiveDraw.drawn lists the texts drawn, in order, which shows the headers inside the list
 * followed by the one pinned at the top, before and after a scroll.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static app.ui.widget.InteractiveDraw.draw;
import static app.ui.widget.SimpleDividerDecorationTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickyHeaderDecorationTest {
    /**
     * The header band's colour, an opaque light grey.
     */
    private static final int BAND = 0xFFF4F4F4;

    /** Whether the band at y 0 to 30 carries the header text's darker pixels at its left. */
    private static boolean textInBand(Bitmap shot) {
        for (int x = 20; x < 40; x++) for (int y = 0; y < 30; y++) {
            // Any pixel whose red is below 0xE0 and that is not a blue row counts as text.
            if (Color.red(shot.getPixel(x, y)) < 0xE0 && shot.getPixel(x, y) != Color.BLUE) return true;
        }
        return false;
    }

    @Test
    public void headerAboveFirstRowStaysPinnedWhileScrolling() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.addItemDecoration(new StickyHeaderDecoration(list.getContext(), position -> "A"));
        show(list, RecyclerView.VERTICAL, 20, 40);
        // The first row sits below its own 30 px header.
        assertEquals(30, list.getChildAt(0).getTop());
        assertEquals(71, list.getChildAt(1).getTop());
        Bitmap shot = draw(list);
        assertEquals(BAND, shot.getPixel(190, 15));
        assertTrue(textInBand(shot));
        assertEquals(BAND, shot.getPixel(100, 70));

        list.scrollBy(0, 50);
        shot = draw(list);
        assertEquals(BAND, shot.getPixel(190, 15));
        assertTrue(textInBand(shot));
        // After a 50 px scroll the band still covers y 0 to 30, and the row under it shows blue at
        // y 35.
        assertEquals(Color.BLUE, shot.getPixel(190, 35));
    }

    @Test
    public void eachSectionGetsItsOwnHeaderWhichIsPinnedInTurn() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.addItemDecoration(new StickyHeaderDecoration(list.getContext(), position -> position < 3 ? "A" : "B"));
        show(list, RecyclerView.VERTICAL, 20, 40);
        assertEquals(182, list.getChildAt(3).getTop()); // below section B's own 30 px band
        assertEquals(List.of("A", "B", "A"), InteractiveDraw.drawn(list).texts); // two headers, then the pinned one
        list.scrollBy(0, 200);
        List<String> texts = InteractiveDraw.drawn(list).texts;
        // After a 200 px scroll the top row is in section B, so the pinned header, drawn last,
        // reads B.
        assertEquals("B", texts.get(texts.size() - 1));
    }
}
