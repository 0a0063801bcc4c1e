/*
 * Carries the selected indicator position through a view's saved state by adding one int after the
 * base class's parcel data.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

final class IndicatorSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR;
    static {
        CREATOR = new SavedStateCreator();
    }
    int selectedPosition;

    IndicatorSavedState(Parcel source) {
        // The base state is read first so the int that follows is the one writeToParcel wrote
        // after it.
        super(source);
        this.selectedPosition = source.readInt();
    }

    public IndicatorSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.selectedPosition);
    }

}
