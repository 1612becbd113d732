/*
 * Lists parking fee items as rows with name, currency symbol, value and a checkbox, whose state
 * mirrors membership in the selected list. Checkbox taps go only to the listener. The adapter
 * never changes its own selected list, so an updated one has to come back through
 * setSelectedItems.
 */
package com.evdatec.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.R
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import java.util.ArrayList
import java.util.Currency

class ServicesAdapter(
    private var items: ArrayList<ParkingFeeItemResponse>,
    private val currency: Currency,
    private val listener: ServiceItemListener,
    private var selectedItems: ArrayList<ParkingFeeItemResponse>
) : RecyclerView.Adapter<ServicesAdapter.ParkingFeeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParkingFeeViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_parking_fee, parent, false)
        return ParkingFeeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ParkingFeeViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Views are looked up on every bind, and the click listener is replaced each time, so it
     * captures the item this row currently shows.
     */
    private fun bindItem(holder: ParkingFeeViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tv_parking_fee_name).text = item.feeName
        holder.itemView.findViewById<TextView>(R.id.tv_parking_fee_currency).text =
            currency.symbol
        // Two decimals in the default locale's format, e.g. 3.5 becomes 3.50.
        holder.itemView.findViewById<TextView>(R.id.tv_parking_fee_value).text =
            String.format("%.2f", item.value)

        val cbAdditionalService =
            holder.itemView.findViewById<CheckBox>(R.id.cb_parking_fee_status)
        // Uses equals on the response objects to decide the checked state.
        cbAdditionalService.isChecked = selectedItems.contains(item)

        cbAdditionalService.setOnClickListener {
            // The checkbox has already toggled when the click listener runs, so isChecked is the
            // new state.
            if (cbAdditionalService.isChecked) {
                listener.onFeeItemSelected(item)
            } else {
                listener.onFeeItemDeselected(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Swaps the list reference only; rows show it when the adapter is next bound.
     */
    fun setItems(itemsList: ArrayList<ParkingFeeItemResponse>) {
        items = itemsList
    }

    fun setSelectedItems(selectedItems: ArrayList<ParkingFeeItemResponse>) {
        this.selectedItems = selectedItems
    }

    interface ServiceItemListener {
        fun onFeeItemSelected(item: ParkingFeeItemResponse)
        fun onFeeItemDeselected(item: ParkingFeeItemResponse)
    }

    class ParkingFeeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
