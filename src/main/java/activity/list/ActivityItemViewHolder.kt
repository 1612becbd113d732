/*
 * Binds one reservation row of an activity list. It fills in the rate, location, amount, vehicles
 * and dates, decides which labels and action buttons show, and wires seven click targets plus the
 * row itself to actions supplied by the caller. bind runs three steps in order: rate and location
 * with the amount, then the header with expansion and visibility rules, then the click listeners.
 * The visibility decisions come from private extension predicates in the companion object, which
 * combine the reservation's own flags with the list item's status. Each visibility setter writes
 * VISIBLE or GONE explicitly, so a recycled holder does not keep visibility from an earlier item.
 */
package activity.list

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import listitem.ListItemStatus
import listitem.ListItemUiModel
import animation.ExpandAnimator
import app.ui.binding.ActivityListItemBinding
import app.ui.ClickAction
import app.util2.CurrencyFormatter
import app.util2.DateUtils
import app.util2.LocaleUtils
import com.evdatec.R
import com.evdatec.core.extensions.measureAtWidth
import com.evdatec.domain.model.reservation.ParkingStatus
import com.evdatec.domain.model.reservation.RateType
import com.evdatec.domain.model.reservation.UserReservationDomainModel

class ActivityItemViewHolder(
    private val binding: ActivityListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Expects listItem.reservation to be non-null, because bindHeader dereferences it with !! and
     * a null reservation throws there. The expanded argument sets the detail area's state
     * directly, with no animation.
     */
    fun bind(
        listItem: ListItemUiModel,
        expanded: Boolean,
        parkingPassButtonListener: ClickAction,
        parkingReceiptButtonListener: ClickAction,
        actionsMenuButtonListener: ClickAction,
        editVehicleButtonListener: ClickAction,
        extendParkingButtonListener: ClickAction,
        expandChangeListener: ClickAction
    ) {
        bindRateAndLocation(listItem)
        bindHeader(listItem, expanded)
        bindClickListeners(
            parkingPassButtonListener,
            parkingReceiptButtonListener,
            actionsMenuButtonListener,
            editVehicleButtonListener,
            extendParkingButtonListener,
            expandChangeListener
        )
    }

	/**
	 * rateName and location are read null-safely, so a missing reservation clears both texts here
	 * instead of throwing.
	 */
	private fun bindRateAndLocation(listItem: ListItemUiModel) = with(listItem.reservation) {
		binding.rateNameText.text = this?.rateName
		binding.locationText.text = this?.location
		bindAmount(listItem)
	}

	private fun bindHeader(listItem: ListItemUiModel, expanded: Boolean) = with(listItem.reservation!!) {
		binding.vehiclesText.apply {
			text = this@with.vehiclesAsCommaSeparatedList
		}
		setExpanded(expanded)
		bindDates(this)
		updateAutoRenewVisibility(this)
		updateCancelledVisibility(this)
		bindExtendState(listItem)
		updateEditVisibility(listItem)
	}

	/**
	 * The first matching case wins, so a pending payment hides the amount even for a cancelled
	 * reservation. The !! runs only when payment is not pending, and once it passes, the let in
	 * the else branch always has a reservation. Each branch sets both amountText and
	 * amountMessageText, so one or neither of them shows.
	 */
	private fun bindAmount(listItem: ListItemUiModel) {
		when {
			listItem.isPendingPayment() -> {
				hideAmount()
			}

			listItem.reservation!!.hasCancelledStatus() -> {
				showAmountMessage(R.string.parking_activity_list_item_amount_message_cancelled_reservation)
			}

			else -> {
                listItem.reservation?.let {
                    showAmount(it.currencyCode, it.amount)
                }
			}
		}
	}

	/**
	 * Both dates use the same pattern and locale taken from the context, and each goes into its
	 * own string template, so a format change applies to start and end together.
	 */
	private fun bindDates(model: UserReservationDomainModel) = with(binding) {
		val pattern = DateUtils.getDateTimePattern(root.context)
		val locale = LocaleUtils.getLocale(root.context)
		val startDateFormatted = DateUtils.formatDateTime(model.startDateTime, pattern, locale)
		val endDateFormatted = DateUtils.formatDateTime(model.endDateTime, pattern, locale)
		startDate.text = root.context.getString(
			R.string.parking_activity_list_item_start_date,
			startDateFormatted
		)
		endDate.text = root.context.getString(
			R.string.parking_activity_list_item_end_date,
			endDateFormatted
		)
	}

    private fun bindExtendState(listItem: ListItemUiModel) {
        // Both the reservation flag and the list-item rule must hold. Then the extend notice
        // replaces the actions menu and extend button, and the other action buttons follow
        // their own rules.
        if (listItem.reservation!!.isExtendable && listItem.isExtendable()) {
            showExtendButton()
            updateParkingPassVisibility(listItem)
            updateVehicleBlockVisibility(listItem)
            updateReceiptVisibility(listItem)
        } else {
            // Here the two conditions cannot both hold. For example, reservation.isExtendable true
            // with the list rule false shows extendButton and hides actionsMenuButton, and the
            // reverse shows the menu and hides the button.
            bindActions(listItem)
        }
    }

	private fun bindActions(listItem: ListItemUiModel) = with(binding) {
		// Hides the notice that showExtendButton may have shown for this holder's previous item.
		extendNotice.visibility = GONE
		updateActionsMenuVisibility(listItem)
		updateExtendVisibility(listItem.reservation!!)
		updateParkingPassVisibility(listItem)
		updateVehicleBlockVisibility(listItem)
		updateReceiptVisibility(listItem)
	}

	private fun setExpanded(expanded: Boolean) {
		if (expanded) {
			expandDetails()
		} else {
			collapseDetails()
		}
	}

	/**
	 * Sets the final expanded state without animation and calls measureAtWidth with the row's
	 * current width. An arrow rotation of 180 degrees marks expanded and 0 marks collapsed.
	 */
	private fun expandDetails() = with(binding) {
		expandLayout.apply {
			visibility = VISIBLE
			isEnabled = true
			measureAtWidth(root.width)
		}
		expandArrow.rotation = 180f
	}

	private fun collapseDetails() = with(binding) {
		expandLayout.apply {
			// The layout is also disabled while hidden, which undoes what expandDetails enabled.
			visibility = GONE
			isEnabled = false
		}
		expandArrow.rotation = 0f
	}

	private fun showAmount(currencyCode: String, amount: String) = with(binding) {
		amountText.apply {
			// The currency code string is parsed before formatting, and the amount is passed to
			// the formatter as a string.
			text = CurrencyFormatter.formatCurrencyString(
				amount,
				CurrencyFormatter.parseCurrencyCode(currencyCode)
			)
			visibility = VISIBLE
		}
		amountMessageText.visibility = GONE
	}

	private fun hideAmount() = with(binding) {
		amountText.visibility = GONE
		amountMessageText.visibility = GONE
	}

	private fun showAmountMessage(@StringRes messageRes: Int) = with(binding) {
		amountMessageText.apply {
			visibility = VISIBLE
			setText(messageRes)
		}
		amountText.visibility = GONE
	}

	/**
	 * Shows the extend notice and hides both the actions menu and the extend button, so only the
	 * notice remains in that area.
	 */
	private fun showExtendButton() = with(binding) {
		extendNotice.visibility = VISIBLE
		actionsMenuButton.visibility = GONE
		extendButton.visibility = GONE
	}

	private fun updateAutoRenewVisibility(model: UserReservationDomainModel) {
		binding.autoRenewLabel.visibility =
			if (model.isAutoRenewable) VISIBLE else GONE
	}

	private fun updateCancelledVisibility(model: UserReservationDomainModel) {
		binding.cancelledLabel.visibility =
			if (model.hasCancelledStatus()) VISIBLE else GONE
	}

	private fun updateEditVisibility(listItem: ListItemUiModel) {
		binding.editVehicleButton.visibility =
			if (checkVehicleEdit(listItem)) VISIBLE else GONE
	}

	private fun updateExtendVisibility(model: UserReservationDomainModel) {
		binding.extendButton.visibility =
			if (model.isExtendable) VISIBLE else GONE
	}

	/**
	 * Uses the list-item rule rather than the reservation's isExtendable flag, which drives
	 * extendButton instead.
	 */
	private fun updateActionsMenuVisibility(listItem: ListItemUiModel) {
		binding.actionsMenuButton.visibility =
			if (listItem.isExtendable()) VISIBLE else GONE
	}

	private fun updateParkingPassVisibility(listItem: ListItemUiModel) {
		binding.parkingPassButton.visibility = if (listItem.shouldShowParkingPass()) VISIBLE else GONE
	}

	private fun updateVehicleBlockVisibility(listItem: ListItemUiModel) {
		binding.vehicleBlock.visibility =
			if (listItem.isNotPrepaidCertificate()) VISIBLE else GONE
	}

	private fun updateReceiptVisibility(listItem: ListItemUiModel) {
		binding.receiptButton.visibility =
			if (listItem.isNotInProgress()) VISIBLE else GONE
	}

	/**
	 * Listeners are set again on every bind, replacing those from the previous item.
	 * actionsMenuButton and actionsMenuIcon share one action, as do extendButton and
	 * extendParkingText.
	 */
	private fun bindClickListeners(
		parkingPassButtonListener: ClickAction,
		parkingReceiptButtonListener: ClickAction,
		actionsMenuButtonListener: ClickAction,
		editVehicleButtonListener: ClickAction,
		extendParkingButtonListener: ClickAction,
		expandChangeListener: ClickAction
	) = with(binding) {
		parkingPassButton.setOnClickListener { onParkingPassClick(parkingPassButtonListener, it) }
		receiptButton.setOnClickListener { onReceiptClick(parkingReceiptButtonListener, it) }
		actionsMenuButton.setOnClickListener { onActionsMenuClick(actionsMenuButtonListener, it) }
		actionsMenuIcon.setOnClickListener { onActionsMenuItemClick(actionsMenuButtonListener, it) }
		extendButton.setOnClickListener { onExtendParkingClick(extendParkingButtonListener, it) }
		extendParkingText.setOnClickListener {
			onExtendParkingTextClick(
				extendParkingButtonListener,
				it
			)
		}
		editVehicleButton.setOnClickListener {
			onEditVehicleClick(
				editVehicleButtonListener,
				it
			)
		}
		root.setOnClickListener { onExpandClick(this@ActivityItemViewHolder, expandChangeListener, it) }
	}

	private fun onParkingPassClick(listener: ClickAction, view: View){
		listener.invoke()
	}

	private fun onReceiptClick(listener: ClickAction, view: View){
		listener.invoke()
	}

	private fun onActionsMenuClick(listener: ClickAction, view: View){
		listener.invoke()
	}

	private fun onActionsMenuItemClick(listener: ClickAction, view: View){
		listener.invoke()
	}

	private fun onExtendParkingClick(listener: ClickAction, view: View){
		listener.invoke()
	}

	private fun onExtendParkingTextClick(listener: ClickAction, view: View){
		listener.invoke()
	}

	private fun onEditVehicleClick(listener: ClickAction, view: View){
		listener.invoke()
	}

	/**
	 * Starts the expand or collapse animation on the holder's views first and then notifies the
	 * caller. The next bind's expanded argument then sets the state directly through setExpanded.
	 */
	private fun onExpandClick(holder: ActivityItemViewHolder, listener: ClickAction, view: View){
		ExpandAnimator.animate(holder.binding.root, holder.binding.expandLayout, holder.binding.expandArrow)
		listener.invoke()
	}

	private companion object {

		private fun ListItemUiModel.isCancelable(): Boolean {
			return reservation?.isCancelable ?: false
		}

		private fun UserReservationDomainModel.hasCancelledStatus(): Boolean {
			return parkingStatus == ParkingStatus.CANCEL
		}

		private fun ListItemUiModel.isPendingPayment(): Boolean {
			// A balance due alone is not enough; the item must also be payable.
			return hasBalanceDue && isPayable
		}

		private fun ListItemUiModel.isSeasonAutoRenewal(): Boolean {
			// Needs status ACTIVE or UPCOMING, a season ticket and auto-renewal. The !!
			// dereferences run only after the status check passes.
			return (status == ListItemStatus.ACTIVE || status == ListItemStatus.UPCOMING) &&
					reservation!!.isSeasonTicket &&
					reservation!!.isAutoRenewable
		}

		private fun ListItemUiModel.isUpcoming(): Boolean {
			return status == ListItemStatus.UPCOMING
		}

		private fun ListItemUiModel.isNonSeasonUpcoming(): Boolean {
			return isUpcoming() && !reservation!!.isSeasonTicket
		}

		// True for cancelable upcoming one-off bookings and for auto-renewing season tickets.
		private fun ListItemUiModel.isExtendable(): Boolean {
			// Example: status UPCOMING, not a season ticket and cancelable gives true. Status
			// ACTIVE with a non-season ticket gives false, because the first part needs UPCOMING
			// and the second needs a season ticket.
			return (isNonSeasonUpcoming() && isCancelable()) || isSeasonAutoRenewal()
		}

		private fun ListItemUiModel.shouldShowParkingPass(): Boolean {
			// A null reservation gives false here, as it does in isCancelable and
			// checkVehicleEdit.
			return reservation?.isShowParkingPass ?: false
		}

		private fun ListItemUiModel.isNotPrepaidCertificate(): Boolean {
			// A null reservation gives true, since a null rateType never equals
			// PREPAID_CERTIFICATE. isNotInProgress treats null the same way.
			return reservation?.rateType != RateType.PREPAID_CERTIFICATE
		}

		private fun ListItemUiModel.isNotInProgress(): Boolean {
			return reservation?.parkingStatus != ParkingStatus.IN_PROGRESS
		}

        private fun checkVehicleEdit(listItem: ListItemUiModel) =
            listItem.reservation?.isVehicleEditAllowed ?: false
	}
}
