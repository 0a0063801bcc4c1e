/*
 * Writes the indicator's saved state into a Parcel and reads it back, checking that the selected
 * position survives the trip.
 */
package app.ui.widget;

import android.os.Parcel;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IndicatorSavedStateTest {
    @Test
    public void theSelectedPositionComesBackFromAParcel() {
        IndicatorSavedState state = new IndicatorSavedState(View.BaseSavedState.EMPTY_STATE);
        state.selectedPosition = 3;
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        // The int written after the state only comes back as 42 if reading the state uses exactly
        // the bytes writing it produced.
        parcel.writeInt(42);
        // Rewinds the parcel so reading starts from the first value.
        parcel.setDataPosition(0);
        IndicatorSavedState back = parcel.readParcelable(IndicatorSavedState.class.getClassLoader());
        assertEquals(3, back.selectedPosition);
        assertEquals(42, parcel.readInt());
    }
}
