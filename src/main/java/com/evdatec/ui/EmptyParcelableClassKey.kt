package com.evdatec.ui

import android.os.Parcel
import android.os.Parcelable
import flow.ClassKey

/**
 * Parcelable base for screen keys that carry no state. Only the class name is written, and unparcelling
 * returns a fresh instance of that class.
 */
abstract class EmptyParcelableClassKey() : Parcelable, ClassKey() {

    private constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(javaClass.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmptyParcelableClassKey> {
        override fun createFromParcel(parcel: Parcel): EmptyParcelableClassKey {
            val keyClass = Class.forName(parcel.readString()!!, true, EmptyParcelableClassKey::class.java.classLoader)
            val constructor = keyClass.getDeclaredConstructor()
            constructor.isAccessible = true
            return constructor.newInstance() as EmptyParcelableClassKey
        }
        override fun newArray(size: Int) = arrayOfNulls<EmptyParcelableClassKey>(size)
    }
}
