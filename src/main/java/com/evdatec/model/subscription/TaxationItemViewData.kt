/*
 * Holds one tax line as a Parcelable value so it can be passed between Android components. The
 * companion maps API responses into it, writeToParcel flattens it field by field, and Creator
 * rebuilds it by reading in that same order. Missing response numbers become NaN and missing
 * strings become empty.
 */
package com.evdatec.model.subscription

import android.os.Parcel
import android.os.Parcelable

import com.evdatec.data.dto.api.portalservice.response.TaxationItemResponse

data class TaxationItemViewData(
        var exemptAmount: Double,
        var id: String,
        var jurisdiction: String,
        var locationCode: String,
        var name: String,
        var taxAmount: Double,
        var taxCode: String,
        var taxCodeDescription: String,
        var taxDate: String,
        var taxRate: String,
        var taxRateDescription: String,
        var taxRateType: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel exactly, because a Parcel
     * stores no field names and one swapped write shifts every value after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(exemptAmount)
        out.writeString(id)
        out.writeString(jurisdiction)
        out.writeString(locationCode)
        out.writeString(name)
        out.writeDouble(taxAmount)
        out.writeString(taxCode)
        out.writeString(taxCodeDescription)
        out.writeString(taxDate)
        out.writeString(taxRate)
        out.writeString(taxRateDescription)
        out.writeString(taxRateType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxationItemViewData> = Creator()

        /**
         * Maps each response one to one and keeps their order, so an empty list gives an empty
         * list. A null amount becomes NaN rather than 0, which keeps it apart from a real zero,
         * and a null string becomes "".
         */
        fun mapToInvoiceViewData(taxationItems: List<TaxationItemResponse>): List<TaxationItemViewData> {
            return taxationItems.map {
                TaxationItemViewData(
                        it.exemptAmount ?: Double.NaN,
                        it.id.orEmpty(),
                        it.jurisdiction.orEmpty(),
                        it.locationCode.orEmpty(),
                        it.name.orEmpty(),
                        it.taxAmount ?: Double.NaN,
                        it.taxCode.orEmpty(),
                        it.taxCodeDescription.orEmpty(),
                        it.taxDate.orEmpty(),
                        it.taxRate.orEmpty(),
                        it.taxRateDescription.orEmpty(),
                        it.taxRateType.orEmpty()
                )
            }
        }
    }

    class Creator : Parcelable.Creator<TaxationItemViewData> {
        /**
         * Each readString()!! throws if the parcel holds null there, but writeToParcel only writes
         * the non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel) = TaxationItemViewData(
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<TaxationItemViewData?> = arrayOfNulls(size)
    }
}
