/*
 * Tests the divider decoration that DividerBuilder makes, and holds show, the helper other tests
 * use to put a RecyclerView on screen. show gives the list a linear layout manager and an adapter
 * of plain blue rows, sets the list as an activity's content at 200 by 200 px, and drains the main
 * looper so layout has run before it returns. The list helper adds a red 2 px divider for one
 * orientation and shows three 40 px rows. The tests read child offsets and pixels to check that a
 * divider follows each row, and that setDrawLast adds one after the last row.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static app.ui.widget.InteractiveDraw.draw;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleDividerDecorationTest {

    /** Shows list 200 x 200 px in an activity with count blue rows rowPx long, laid out. */
    static <L extends RecyclerView> L show(L list, int orientation, int count, int rowPx) {
        // false keeps the items in normal order, starting from the top or left.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setBackgroundColor(Color.BLUE);
                boolean vertical = orientation == RecyclerView.VERTICAL;
                // -1 is MATCH_PARENT, so each row fills the cross axis and is rowPx long along the
                // scroll axis.
                row.setLayoutParams(new RecyclerView.LayoutParams(vertical ? -1 : rowPx, vertical ? rowPx : -1));
                return new RecyclerView.ViewHolder(row) { };
            }
            // The rows carry no data, so there is nothing to bind.
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return count; }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(list, new ViewGroup.LayoutParams(200, 200));
        // Runs the pending layout pass, so the children exist and have positions when the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static RecyclerView list(int orientation, DividerBuilder builder) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.addItemDecoration(builder.setColor(Color.RED).setThickness(2).setOrientation(orientation).build());
        return show(list, orientation, 3, 40);
    }

    @Test
    public void rowsGetALineUnderEachButTheLast() {
        RecyclerView list = list(RecyclerView.VERTICAL, new DividerBuilder(RuntimeEnvironment.getApplication()));
        // Each 40 px row gets a 2 px offset after it, so row 1 starts at 42 and row 2 at 84.
        assertEquals(42, list.getChildAt(1).getTop());
        assertEquals(84, list.getChildAt(2).getTop());
        Bitmap shot = draw(list);
        // y 41 lies in the first divider, which fills y 40 and 41.
        assertEquals(Color.RED, shot.getPixel(100, 41));
        assertEquals(Color.RED, shot.getPixel(100, 83));
        // Without drawLast, no line follows the third row, which ends at 123, so y 125 is left
        // empty.
        assertEquals(0, shot.getPixel(100, 125));
    }

    @Test
    public void columnsGetALineRightOfEachAndTheLastWithDrawLast() {
        RecyclerView list = list(RecyclerView.HORIZONTAL, new DividerBuilder(RuntimeEnvironment.getApplication()).setDrawLast(true));
        assertEquals(42, list.getChildAt(1).getLeft());
        Bitmap shot = draw(list);
        assertEquals(Color.RED, shot.getPixel(41, 100));
        // With drawLast the third column, x 84 to 123, gets its own line at x 124 and 125.
        assertEquals(Color.RED, shot.getPixel(125, 100));
    }
}
