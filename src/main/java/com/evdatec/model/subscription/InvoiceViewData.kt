/*
 * Turns invoice responses into a parcelable view model and carries it across Parcels.
 * mapToInvoiceViewData fills gaps with defaults. writeToParcel and Creator.createFromParcel must
 * agree field by field, and the nested taxation items are handed off to TaxationItemViewData's own
 * parcel code.
 */
package com.evdatec.model.subscription

import android.os.Parcel
import android.os.Parcelable
import com.evdatec.data.dto.api.portalservice.response.InvoiceResponse
import java.util.ArrayList
import java.util.Date

data class InvoiceViewData(
    val startDate: Date?,
    val endDate: Date?,
    val amountWithoutTax: Double,
    val taxAmount: Double,
    val chargeName: String,
    val taxationItems: List<TaxationItemViewData>
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order is the contract with createFromParcel: two Serializable dates, two doubles, the
     * string, then an item count followed by each item. Changing one side without the other
     * misreads every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
        out.writeDouble(amountWithoutTax)
        out.writeDouble(taxAmount)
        out.writeString(chargeName)
        out.writeInt(taxationItems.size)
        taxationItems.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<InvoiceViewData> {
        override fun createFromParcel(parcel: Parcel): InvoiceViewData {
            val startDate = parcel.readSerializable() as Date?
            val endDate = parcel.readSerializable() as Date?
            val amountWithoutTax = parcel.readDouble()
            val taxAmount = parcel.readDouble()
            // The value was written from a non-null property, so the !! holds only for parcels
            // produced by writeToParcel.
            val chargeName = parcel.readString()!!
            // The count prefix tells the loop how many item records follow. For example, 2 means
            // two TaxationItemViewData records are read next.
            val taxationItemsArray = parcel.readInt()
            val taxationItems = ArrayList<TaxationItemViewData>(taxationItemsArray)
            for (i in 0 until taxationItemsArray) {
                taxationItems.add(TaxationItemViewData.CREATOR.createFromParcel(parcel))
            }
            return InvoiceViewData(startDate, endDate, amountWithoutTax, taxAmount, chargeName, taxationItems)
        }

        override fun newArray(size: Int): Array<InvoiceViewData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceViewData> = Creator()

        fun mapToInvoiceViewData(invoices: List<InvoiceResponse>): List<InvoiceViewData> {
            val list: MutableList<InvoiceViewData> = ArrayList(invoices.size)
            invoices.forEach { invoice ->
                val startDate = invoice.serviceStartDate
                val endDate = invoice.serviceEndDate
                // Missing amounts become NaN rather than 0.0, so an absent value stays distinct
                // from a real zero. Any sum that includes NaN is also NaN.
                val amountWithoutTax = invoice.amountWithoutTax ?: Double.NaN
                val taxAmount = invoice.taxAmount ?: Double.NaN
                val chargeName = invoice.chargeName ?: ""
                val taxationItems = invoice.taxationItems
                        ?.let { TaxationItemViewData.mapToInvoiceViewData(it) }
                        ?: emptyList()

                list.add(
                        InvoiceViewData(
                                startDate,
                                endDate,
                                amountWithoutTax,
                                taxAmount,
                                chargeName,
                                taxationItems
                        )
                )
            }

            return list
        }
    }
}
