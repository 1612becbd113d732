package com.evdatec.ui

import android.os.Parcel
import android.os.Parcelable
import flow.ClassKey

/**
 * Parcelable base for screen keys that carry no state. Nothing is written, and unparcelling
 * returns a fresh anonymous subclass.
 */
abstract class EmptyParcelableClassKey() : Parcelable, ClassKey() {

    private constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmptyParcelableClassKey> {
        override fun createFromParcel(parcel: Parcel): EmptyParcelableClassKey = object : EmptyParcelableClassKey(parcel) {}
        override fun newArray(size: Int) = arrayOfNulls<EmptyParcelableClassKey>(size)
    }
}
