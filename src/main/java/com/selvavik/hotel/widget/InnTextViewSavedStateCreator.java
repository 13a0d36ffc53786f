/*
 * Parcelable creator for InnTextView.SavedState: reading delegates to that class's own CREATOR,
 * and newArray allocates an array of the requested size.
 */
package com.selvavik.hotel.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class InnTextViewSavedStateCreator implements Parcelable.Creator<InnTextView.SavedState> {
    @Override
	public final InnTextView.SavedState createFromParcel(Parcel in) {
        return InnTextView.SavedState.CREATOR.createFromParcel(in);
    }

    @Override
	public final InnTextView.SavedState[] newArray(int size) {
        return new InnTextView.SavedState[size];
    }
}
