/*
 * Creator callbacks for the pager's saved state. A state is rebuilt by reading it from the parcel
 * with the given class loader, and arrays are allocated empty at the requested size, as Parcelable
 * creators need.
 */
package com.cyveren.lib.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class ViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {

    @Override
    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return newSavedState(in, loader);
    }

    @Override
    public ViewPager.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public ViewPager.SavedState newSavedState(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    public ViewPager.SavedState[] newSavedStateArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
