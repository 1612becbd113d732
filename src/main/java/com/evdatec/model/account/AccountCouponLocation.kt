/*
 * Describes one coupon location, read from JSON through the Gson field names, and carries it
 * between Android components as a Parcelable.
 */
package com.evdatec.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountCouponLocation(
    @SerializedName("LocationName") val locationName: String,
    @SerializedName("LocationId") val locationId: String,
    @SerializedName("ProductNames") val productNames: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(locationName)
        out.writeString(locationId)
        out.writeStringList(productNames)
    }

    companion object CREATOR: Parcelable.Creator<AccountCouponLocation> {
        override fun createFromParcel(parcel: Parcel): AccountCouponLocation {
            // Reads the fields back in the order they were written; the non-null assertions throw
            // if any field comes back null.
            return AccountCouponLocation(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<AccountCouponLocation?> {
            return arrayOfNulls(size)
        }

    }
}
