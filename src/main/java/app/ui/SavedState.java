/*
 * Saves a selected id and an expanded flag alongside the parent state across a parcel round trip.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateBase;

public final class SavedState extends SavedStateBase {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(0);

    public int selectedId;

    public boolean expanded;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        selectedId = parcel.readInt();
        expanded = parcel.readInt() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order must match the reads in the parcel constructor and its super call;
        // expanded travels as 1 or 0.
        parcel.writeParcelable(superState, i);
        parcel.writeInt(selectedId);
        parcel.writeInt(expanded ? 1 : 0);
    }

    /**
     * Both fields keep their defaults, 0 and false, until set.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
