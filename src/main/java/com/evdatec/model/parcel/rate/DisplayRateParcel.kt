/*
 * Packs six optional strings and a Currency into a Parcel and rebuilds the object through CREATOR.
 * Values go out and come back in one fixed order, so writeToParcel and createFromParcel must
 * change together.
 */
package com.evdatec.model.parcel.rate

import android.os.Parcel
import android.os.Parcelable
import java.util.Currency

data class DisplayRateParcel(
  val rateId: String?,
  val rateName: String?,
  val lotId: String?,
  val isoLanguageCode: String?,
  val parkingBeginDateTime: String?,
  val parkingEndDateTime: String?,
  val currency: Currency?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(rateId)
    out.writeString(rateName)
    out.writeString(lotId)
    out.writeString(isoLanguageCode)
    out.writeString(parkingBeginDateTime)
    out.writeString(parkingEndDateTime)
    // Currency goes through Java serialization. A null currency is written as well, and the
    // nullable cast in createFromParcel reads it back as null.
    out.writeSerializable(currency)
  }

  class Creator : Parcelable.Creator<DisplayRateParcel> {

    override fun newArray(size: Int): Array<DisplayRateParcel?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): DisplayRateParcel {
      return DisplayRateParcel(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Currency?
      )
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<DisplayRateParcel> = Creator()
  }
}
