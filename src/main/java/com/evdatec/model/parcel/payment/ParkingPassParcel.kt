/*
 * Moves three optional strings through an Android Parcel. writeToParcel writes them in declaration
 * order, and the nested Creator, published as CREATOR, reads them back in that same order.
 */
package com.evdatec.model.parcel.payment

import android.os.Parcel
import android.os.Parcelable

data class ParkingPassParcel(
  val parkingPassLink: String? = null,
  val pkPassLink: String? = null,
  val parkingPassAdditionalInfo: String? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(parkingPassLink)
    out.writeString(pkPassLink)
    out.writeString(parkingPassAdditionalInfo)
  }

  class Creator : Parcelable.Creator<ParkingPassParcel> {

    override fun newArray(size: Int): Array<ParkingPassParcel?> {
      return arrayOfNulls(size)
    }

    /**
     * Reads are positional, so reordering any readString call would silently put each value into
     * the wrong field.
     */
    override fun createFromParcel(parcel: Parcel): ParkingPassParcel {
      return ParkingPassParcel(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ParkingPassParcel> = Creator()
  }
}
