/*
 * Tests the typewriter text view, which reveals its text step by step as the main looper's clock
 * advances, with the shadow choreographer paused. setUp builds the view in an activity, fixes it
 * at 300 by 50 px and counts listener calls in finished. One test advances the clock 16 ms at a
 * time and records each new visible text. Another replaces the text mid-run with an empty one and
 * checks that nothing changes after that. A third checks that stop shows the whole text at once
 * and calls the listener.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypewriterTextViewTest {
    private TypewriterTextView view;
    /**
     * Counts finish calls; each test gets a new instance, so the count starts at 0.
     */
    private int finished;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TypewriterTextView(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@android:id/text1").build());
        view.setLayoutParams(new ViewGroup.LayoutParams(300, 50));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 50);
        view.setListener(() -> finished++);
    }

    @Test
    public void restartTypesOneCharacterAtATimeThenTellsTheListener() {
        assertEquals(android.R.id.text1, view.getId());
        view.setText("hello").restart();
        List<String> shown = new ArrayList<>();
        // 120 frames of 16 ms make 1920 ms, enough to type all five letters; only changes are
        // recorded, so frames that show the same text add nothing.
        for (int frame = 0; frame < 120; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            String text = view.getText().toString();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
            }
        }
        assertEquals(Arrays.asList("h", "he", "hel", "hell", "hello"), shown);
        assertEquals(1, finished);
        // Drawing after the run must finish without throwing.
        view.draw(new Canvas(Bitmap.createBitmap(300, 50, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aShorterTextSetWhileTypingIsNotReadPastItsEnd() {
        view.setText("hello").restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        String typed = view.getText().toString();
        // The empty text is set while typing is under way; the later idle must not read past its
        // end, and the text already typed stays as it was.
        view.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(typed, view.getText().toString());
    }

    @Test
    public void stopShowsTheWholeTextAtOnce() {
        view.setText("hello world").restart();
        // One 16 ms frame starts the typing, so stop interrupts a run that is under way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        view.stop();
        assertEquals("hello world", view.getText().toString());
        assertEquals(1, finished);
    }
}
