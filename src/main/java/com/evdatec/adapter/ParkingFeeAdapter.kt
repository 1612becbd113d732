/*
 * Shows the chosen parking fees as closable chips, each reading the fee name, then the currency
 * symbol and the amount. When a chip's close icon is tapped, it tells an OnFeeClickListener which
 * fee it was. The list is held by reference and can be replaced through setItems or emptied
 * through clear.
 */
package com.evdatec.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.evdatec.R
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import java.util.Currency

class ParkingFeeAdapter(
    private var items: MutableList<ParkingFeeItemResponse>,
    private val currency: Currency,
    private val listener: OnFeeClickListener
) : RecyclerView.Adapter<ParkingFeeAdapter.ParkingFeeViewHolder>() {

    /**
     * Stores the given list itself, so later changes the caller makes to it show up at the next
     * bind.
     */
    fun setItems(selectedItems: MutableList<ParkingFeeItemResponse>) {
        items = selectedItems
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ParkingFeeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkingFeeViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selected_filter, parent, false)
        return ParkingFeeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ParkingFeeViewHolder, position: Int) {
        with(items[position]) {
            // With fee name "Night", symbol "$" and value 4.5, the text is "Night  $ 4.50". A null
            // name prints as "null" while its length counts as zero, so the whole text turns bold.
            val text = String.format("%s  %s %.2f", feeName, currency.symbol, value)
            // Bolding starts right after the name, so the spaces, the symbol and the amount are
            // bold and the name is not.
            val spannable = createBoldText(text, feeName?.length ?: 0)
            val filterNameView: Chip = holder.itemView.findViewById(R.id.item_filter_name)
            filterNameView.text = spannable
            // The close icon reports the fee that was bound to this row.
            filterNameView.setOnCloseIconClickListener {
                onRemoveClick(this)
            }
        }
    }

    private fun createBoldText(text: String, boldTextLength: Int): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(StyleSpan(Typeface.BOLD), boldTextLength, text.length, 0)
        return spannable
    }

    private fun onRemoveClick(parkingFeeItemResponse: ParkingFeeItemResponse) {
        listener.onFeeRemove(parkingFeeItemResponse)
    }

    /**
     * Empties the held list in place, which also empties the caller's list if that list was passed
     * in through setItems.
     */
    fun clear() {
        items.clear()
    }

    interface OnFeeClickListener {
        fun onFeeRemove(fee: ParkingFeeItemResponse)
    }
}
