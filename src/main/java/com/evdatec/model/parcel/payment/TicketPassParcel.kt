package com.evdatec.model.parcel.payment

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.ZonedDateTime

data class TicketPassParcel(val freeExitUntil: ZonedDateTime) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Written with Java serialization. createFromParcel casts it back to non-null ZonedDateTime, so a
    // missing or differently typed value throws there.
    out.writeSerializable(freeExitUntil)
  }

  class Creator : Parcelable.Creator<TicketPassParcel> {

    override fun newArray(size: Int): Array<TicketPassParcel?> {
      return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): TicketPassParcel {
      return TicketPassParcel(parcel.readSerializable() as ZonedDateTime)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<TicketPassParcel> = Creator()
  }
}
