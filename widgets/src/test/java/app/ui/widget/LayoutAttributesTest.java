/*
 * Builds each of the four views with the standard visibility attribute set to invisible and checks
 * that every one applies it, which shows its constructor hands the AttributeSet on to View.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutAttributesTest {
    @Test
    public void layoutAttributesReachTheView() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.visibility, "invisible").build();
        for (View view : new View[] {new ConfirmButtonView(app, attrs), new DragBubbleView(app, attrs),
                new IndexBarView(app, attrs), new DotIndicatorView(app, attrs)}) {
            // The class name is the failure message, so a failure names the view that ignored the
            // attribute.
            assertEquals(view.getClass().getSimpleName(), View.INVISIBLE, view.getVisibility());
        }
    }
}
