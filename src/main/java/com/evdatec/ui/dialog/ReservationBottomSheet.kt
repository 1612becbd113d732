/*
 * Shows a bottom sheet of actions for one user reservation, with buttons chosen from the
 * reservation's flags and its time state. Construction inflates the layout, sets it as content,
 * then decides which buttons show and wires their clicks. The action button appears only for
 * auto-renewable season tickets. The cancel button appears only for reservations that are not
 * active, not season tickets and cancelable. Each click reports the reservation to the optional
 * listener, then dismisses the sheet.
 */
package com.evdatec.ui.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evdatec.R
import com.evdatec.domain.model.reservation.UserReservationDomainModel
import app.ui.binding.ReservationBottomSheetBinding
import listitem.ListItemStatus

class ReservationBottomSheet(
    context: Context,
    private val reservation: UserReservationDomainModel,
    private val reservationTimeState: ListItemStatus
) : BottomSheetDialog(context) {

    interface ReservationActionListener {
        fun onEndReservation(reservation: UserReservationDomainModel)
        fun onRenewReservation(reservation: UserReservationDomainModel)
        fun onCancelReservation(reservation: UserReservationDomainModel)
    }

    private var actionListener: ReservationActionListener? = null

    /**
     * True only when the reservation is both a season ticket and auto-renewable. This decides
     * whether the action button is shown at all.
     */
    private fun isAutoRenewableSeason() = reservation.isSeasonTicket && reservation.isAutoRenewable

    private fun isActive(reservationTimeState: ListItemStatus): Boolean {
        return reservationTimeState == ListItemStatus.ACTIVE
    }

    private var binding: ReservationBottomSheetBinding? = null

    init {
        setupView()
    }

    private fun setupView() {
        binding = ReservationBottomSheetBinding.inflate(layoutInflater, null, false)
        binding?.let {
            setContentView(it.root)
            refreshButtons()
            setupClickListeners()
        }
    }

    /**
     * Example: an inactive, cancelable, non-season reservation can be cancelled. Making it ACTIVE,
     * or a season ticket, makes this false and hides the button.
     */
    private fun canCancel(): Boolean {
        return !isActive(reservationTimeState) && !reservation.isSeasonTicket && reservation.isCancelable
    }

    private fun bindRenewalText() {
        binding?.let {
            if (isActive(reservationTimeState)) {
                it.cancelButton.visibility = View.GONE
            }
            if (reservation.isAutoRenewable) {
                it.actionButton.text = context.getString(R.string.end_reservation)
                it.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_stop_untinted,
                    0,
                    0,
                    0
                )
            } else {
                it.actionButton.text = context.getString(R.string.renew_reservation)
                it.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_renew,
                    0,
                    0,
                    0
                )
            }
        }
    }

    private fun updateRenewalVisibility() {
        if (isAutoRenewableSeason()) {
            bindRenewalText()
        } else {
            // With the button hidden, its click handler cannot fire for this reservation.
            binding?.let { it.actionButton.visibility = View.GONE }
        }
    }

    private fun updateCancelVisibility() {
        binding?.let {
            // Runs after updateRenewalVisibility, so this line sets the cancel button's final
            // visibility.
            it.cancelButton.visibility = if (canCancel()) View.VISIBLE else View.GONE
        }
    }

    private fun setupClickListeners() {
        binding?.let {
            it.cancelButton.setOnClickListener { handleCancelClick() }
            it.actionButton.setOnClickListener { handleActionClick() }
        }
    }

    private fun handleCancelClick() {
        actionListener?.onCancelReservation(reservation)
        dismiss()
    }

    private fun handleActionClick() {
        // Routes by isAutoRenewable to either onRenewReservation or onEndReservation. The sheet is
        // dismissed either way, even when no listener is set.
        if (reservation.isAutoRenewable) {
            actionListener?.onRenewReservation(reservation)
        } else {
            actionListener?.onEndReservation(reservation)
        }
        dismiss()
    }

    private fun refreshButtons() {
        // The order matters: bindRenewalText may hide the cancel button, and
        // updateCancelVisibility then decides its final state.
        updateRenewalVisibility()
        updateCancelVisibility()
    }

    /**
     * The listener is read at click time, so it can be set after construction.
     */
    fun setActionListener(listener: ReservationActionListener) {
        actionListener = listener
    }
}
