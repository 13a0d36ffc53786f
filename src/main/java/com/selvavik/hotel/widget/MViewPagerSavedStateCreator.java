/*
 * Support-library creator callbacks for MViewPager.SavedState: restoring passes both the parcel
 * and the class loader to the SavedState constructor, and newArray allocates an array of the given
 * size.
 */
package com.selvavik.hotel.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class MViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks<MViewPager.SavedState> {
    @Override
	public final MViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new MViewPager.SavedState(in, loader);
    }

    @Override
	public final MViewPager.SavedState[] newArray(int size) {
        return new MViewPager.SavedState[size];
    }
}
