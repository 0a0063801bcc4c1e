/*
 * Checks that ToastHelper puts the given text in a toast and, on a second call, shows the same
 * Toast object with the new text instead of making another. ShadowToast records the latest toast
 * shown and its text.
 */
package app.ui.widget;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void aSecondShowReusesTheToastWithTheNewText() {
        ToastHelper.show(RuntimeEnvironment.getApplication(), "first");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("first", ShadowToast.getTextOfLatestToast());
        ToastHelper.show(RuntimeEnvironment.getApplication(), "second");
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }
}
