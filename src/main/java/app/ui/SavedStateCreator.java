/*
 * A Parcelable creator shared by two saved-state types, chosen by the kind fixed at construction.
 * Both createFromParcel forms go through the loader version, and newArray makes arrays of the
 * matching type, so one kind must be used for both reading and array creation.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateBase;

/**
 * Reads saved states back from a parcel: kind 0 a SavedState, kind 2 the empty parent state.
 */
@SuppressWarnings("rawtypes")
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    private final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        // Any kind other than 0 takes the empty-parent path, not only 2.
        if (kind == 0) {
            return new SavedState(in, loader);
        }
        // A parent with nothing to save was written as null.
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedStateBase.EMPTY_STATE;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 0 ? new SavedState[size] : new SavedStateBase[size];
    }
}
