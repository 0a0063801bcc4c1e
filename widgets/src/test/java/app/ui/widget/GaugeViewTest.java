/*
 * Exercises the gauge through drags on its upper and lower arcs, through setters that animate to
 * their values, through a lock and through range checks. Every result is read from the texts drawn
 * at 200 by 200. Setter animations run on the main looper, which is idled for 1600 ms.
 */
package app.ui.widget;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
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

/** 200 by 200 px at mdpi, centre (100, 100); default ranges 0-250 ℃, 0-2200 W, 0-120 min. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaugeViewTest {
    /**
     * Made fresh for each test, with the default ranges.
     */
    private final GaugeView gauge = new GaugeView(RuntimeEnvironment.getApplication(),
            Robolectric.buildAttributeSet().build());

    /**
     * Lays the view out and draws it again on each call, so the list shows the current values.
     */
    private List<String> texts() {
        return InteractiveDraw.of(gauge, 200, 200).texts;
    }

    @Test
    public void dragSetsUpperAndLowerArcsReadAsTemperatureOrPower() {
        // Before any input, the temperature-mode label shows with zero temperature and time.
        assertTrue(texts().containsAll(List.of("温度", "0℃", "0min")));
        InteractiveDraw.touch(gauge, ACTION_DOWN, 100, 50);
        InteractiveDraw.touch(gauge, ACTION_MOVE, 100, 10);  // top: 90° of 150
        InteractiveDraw.touch(gauge, ACTION_DOWN, 100, 150);
        InteractiveDraw.touch(gauge, ACTION_MOVE, 100, 190); // bottom: 90° of 150
        // 90 of 150 degrees is 60 percent: 0.6 × 250 = 150 ℃ on the upper arc and 0.6 × 120 = 72
        // min on the lower one.
        assertTrue(texts().containsAll(List.of("150℃", "72min")));
        gauge.setTemperatureMode(false);
        // In power mode the same 60 percent reads as 0.6 × 2200 = 1320 W, with a power-level label
        // in place of the temperature label, and the time stays the same.
        assertTrue(texts().containsAll(List.of("中火", "1320w", "72min")));
    }

    @Test
    public void aLockedGaugeIgnoresDrags() {
        gauge.setLocked(true);
        // Drawn once first, so the touches land on a view that is already laid out.
        texts();
        InteractiveDraw.touch(gauge, ACTION_DOWN, 100, 50);
        InteractiveDraw.touch(gauge, ACTION_MOVE, 100, 10);
        // The drags changed nothing.
        assertTrue(texts().contains("0℃"));
    }

    @Test
    public void settersAnimateTheArcsToTheirValues() {
        texts();
        gauge.setTemperature(100);
        gauge.setTime(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(texts().containsAll(List.of("100℃", "30min")));
        // Sets both values in one call.
        gauge.setTemperatureAndTime(200, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(texts().containsAll(List.of("200℃", "60min")));
    }

    @Test
    public void outOfRangeValuesAndBadRangesThrow() {
        // 251 and 121 are one past the default maxima, a range with equal ends is rejected, and so
        // is a negative minimum.
        assertThrows(RuntimeException.class, () -> gauge.setTemperature(251));
        assertThrows(RuntimeException.class, () -> gauge.setTime(121));
        assertThrows(RuntimeException.class, () -> gauge.setTemperatureRange(10, 10));
        assertThrows(RuntimeException.class, () -> gauge.setPowerRange(5, 5));
        assertThrows(RuntimeException.class, () -> gauge.setTimeRange(-1, 5));
        gauge.setTemperatureMode(false);
        // In power mode the value is checked against the 0–2200 power range, so 2200 is accepted.
        gauge.setTemperature(2200);
        new GaugeView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gaugeTempMax, "300").build()).setTemperature(300); // the layout's range
    }
}
