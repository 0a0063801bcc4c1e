/*
 * Rebuilds IndicatorSavedState objects from a Parcel, and sized arrays of them, as the CREATOR
 * that IndicatorSavedState exposes.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    /**
     * readState and newStateArray do the same work as createFromParcel and newArray, but with
     * typed results.
     */
    private static IndicatorSavedState readState(Parcel source) {
        return new IndicatorSavedState(source);
    }
    private static IndicatorSavedState[] newStateArray(int size) {
        return new IndicatorSavedState[size];
    }

    /**
     * Reads the base state and then the position, matching writeToParcel's order.
     */
    public Object createFromParcel(Parcel source) {
        return new IndicatorSavedState(source);
    }

    public Object[] newArray(int size) {
        return new IndicatorSavedState[size];
    }

}
