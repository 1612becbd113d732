/*
 * A dialog that shows one vehicle's plate, make, model and colour, with one control to confirm
 * removal and one to cancel. The content is built in init, so it is ready at construction, before
 * show is called. Confirming calls the listener and then closes the dialog; cancelling only closes
 * it.
 */
package com.evdatec.ui.accountpage.accountvehicles

import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.binding.InfoCardBinding
import app.realm.model.Vehicle

class VehicleDetailsDialog(
    context: Context,
    private val vehicle: Vehicle,
    private val listener: OnRemoveListener
) : AlertDialog(context) {
    private var binding: InfoCardBinding? = null

    init {
        bindViews()
    }

    private fun bindViews() {
        // Requested before setView puts in the content, so the card appears with no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = layoutInflater

        binding = InfoCardBinding.inflate(inflater, null, false)

        binding?.let {
            it.titleText.text = vehicle.licensePlate

            val make = vehicle.make
            showDetailRow(make, it.makeOfVehicle, it.makeOfVehicleTitle)

            val model = vehicle.model
            showDetailRow(model, it.model, it.modelTitle)

            val color = vehicle.color
            showDetailRow(color, it.color, it.colorTitle)

            setView(it.root)
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        // The container works as the remove control and the button as cancel.
        binding?.container?.setOnClickListener(this::onRemoveClick)
        binding?.button?.setOnClickListener(this::onCancelClick)
    }

    private fun onRemoveClick(view: View) {
        listener.onRemoveConfirmed()
        this.dismiss()
    }

    private fun onCancelClick(view: View) {
        this.dismiss()
    }

    // Rows without a value are removed together with their title
    private fun showDetailRow(value: String?, valueView: TextView, titleView: TextView) {
        binding?.let {
            // isNullOrBlank treats a value with only whitespace like null, so that row and its
            // title are removed too.
            if (value.isNullOrBlank()) {
                it.linearContainer.removeView(valueView)
                it.linearContainer.removeView(titleView)
            } else {
                valueView.text = value
            }
        }
    }

    interface OnRemoveListener {
        fun onRemoveConfirmed()
    }
}
