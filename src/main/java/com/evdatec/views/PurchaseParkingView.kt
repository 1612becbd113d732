/*
 * A compound view for the purchase screen that first offers parking-type buttons and then shows
 * one chosen product, with its type label, promo code entry and extra services. Callers push state
 * in through the public setters and show methods. User actions go back out through two optional
 * listeners: ParkingTypesListener receives the type-button taps, and ParkingProductListener
 * receives taps on the product row plus promo code and extra-service events. Because `binding` is
 * only assigned in `init`, every later `binding?` call acts on the inflated layout.
 */
package com.evdatec.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setInvisible
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import com.evdatec.designsystem.view.mypurchase.PromoCodeView
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.domain.model.reservation.ReservationTypeButtonState
import app.ui.binding.PurchaseParkingBinding

class PurchaseParkingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable only by declaration; `init` assigns it before any other member touches it.
     */
    private var binding: PurchaseParkingBinding? = null

    /**
     * Both listeners are optional, and a tap that arrives while its listener is null is dropped
     * with no effect.
     */
    private var parkingProductListener: ParkingProductListener? = null
    private var parkingTypesListener: ParkingTypesListener? = null

    /**
     * Read by `updateLayoutsForType`, so a `setPromoCodeEnabled(false)` made before a product is
     * shown keeps the promo view from reappearing.
     */
    private var promoCodeEnabled: Boolean = true

    /**
     * Starts from a Builder with no arguments, and `setReservationTypeButtonState` replaces it
     * wholesale.
     */
    private var reservationTypeButtonState: ReservationTypeButtonState = ReservationTypeButtonState.Builder().build()


    init {
        val inflater = LayoutInflater.from(context)
        // Inflation with attachToParent set to true adds the layout as children of this
        // LinearLayout. It must run before `bindListeners`, which reads `binding`.
        binding = PurchaseParkingBinding.inflate(inflater, this, true)
        bindListeners()
        updateParkNowButtonText()
    }

    private fun updateParkNowButtonText() {
        binding?.parkNowButton?.text = context.getString(getParkNowButtonStringResId())
        // Both buttons get the same text because the park-you-go resource id resolves to the
        // park-now one.
        binding?.parkYouGoButton?.text = context.getString(getParkNowButtonStringResId())
    }

    /**
     * Switches the view from choosing a type to showing one product: it shows the product row and
     * hides the types row.
     */
    private fun updateLayoutsForType(type: ReservationType) {
        binding?.run {
            parkingProductLayout.setVisible()
            when (type) {
                // EVENT and PREPAID_CARD leave the promo view untouched rather than hiding it, so
                // it keeps whatever visibility it had before.
                ReservationType.EVENT,
                ReservationType.PREPAID_CARD -> {}

                else -> {
                    // Only shows the promo view and never hides it. When the flag is false, hiding
                    // is left to `setPromoCodeEnabled`.
                    if (promoCodeEnabled) {
                        promoCodeView.setVisible()
                    }
                }
            }
            parkingTypesLayout.setGone()
        }
    }

    /**
     * Each enabled flag shows its button, and no branch ever hides one. A flag that a later state
     * turns off therefore leaves an already shown button visible.
     */
    private fun updateButtonVisibility() {
        binding?.run {
            if (reservationTypeButtonState.isParkNowEnabled) {
                parkNowButton.setVisible()
            }

            if (reservationTypeButtonState.isParkYouGoEnabled) {
                parkYouGoButton.setVisible()
            }

            if (reservationTypeButtonState.isPayNowEnabled) {
                payNowButton.setVisible()
            }

            if (reservationTypeButtonState.isBookInAdvanceEnabled) {
                bookInAdvanceButton.setVisible()
            }

            if (reservationTypeButtonState.isSeasonTicketEnabled) {
                seasonTicketButton.setVisible()
            }

            if (reservationTypeButtonState.isEventsEnabled) {
                eventParkingButton.setVisible()
            }

            if (reservationTypeButtonState.isLatePayEnabled) {
                latePayButton.setVisible()
            }
        }

        if (reservationTypeButtonState.isPrepaidCardEnabled){
            binding?.prepaidCardButton?.setVisible()
        }
    }

    private fun getParkYouGoButtonStringResId(): Int = getParkNowButtonStringResId()

    private fun getParkNowButtonStringResId(): Int = R.string.park_now

    /**
     * Only `showEvent` calls this, so product views shown through `showProduct` keep this label at
     * its layout default.
     */
    private fun setProductRateTypeName(rateName: String) {
        binding?.productRateName?.run {
            text = rateName
            setVisible()
        }
    }

    private fun setProductTypeName(type: ReservationType) {
        // The `when` is used as a value, so it must cover every ReservationType constant, and
        // adding a constant requires a branch here. Both season ticket variants share one label.
        val resId = when (type) {
            ReservationType.PARK_NOW -> getParkNowButtonStringResId()
            ReservationType.PARK_YOU_GO -> getParkYouGoButtonStringResId()
            ReservationType.BOOK_IN_ADVANCE -> R.string.prepaid
            ReservationType.SEASON_TICKET, ReservationType.SEASON_TICKET_WAITING_LIST -> R.string.season_ticket
            ReservationType.EVENT -> R.string.event
            ReservationType.LATE_PAY -> R.string.late_pay
            ReservationType.PREPAID_CARD -> R.string.prepaid_card
            ReservationType.PAY_NOW -> R.string.pay_now
        }
        binding?.productTypeName?.text = context.getString(resId)
    }

    /**
     * Runs once, from `init`. The lambdas read the listener fields when a tap happens, so
     * listeners set later still receive events.
     */
    private fun bindListeners() {
        binding?.run {
            parkNowButton.setOnClickListener { onParkNowClick(view = it) }
            parkYouGoButton.setOnClickListener { onParkYouGoClick(view = it) }
            payNowButton.setOnClickListener { onPayNowClick(view = it) }
            bookInAdvanceButton.setOnClickListener { onBookInAdvanceClick(view = it) }
            seasonTicketButton.setOnClickListener { onSeasonTicketClick(view = it) }
            eventParkingButton.setOnClickListener { onEventClick(view = it) }
            latePayButton.setOnClickListener { onLatePayClick(view = it) }
            parkingProductLayout.setOnClickListener { onParkingProductClick(view = it) }

            prepaidCardButton.setOnClickListener { onPrepaidCardClick(view =  it) }

            promoCodeView.setButtonClickListener(object : PromoCodeView.ButtonClickListener {
                // `?: Unit` lets each expression-bodied override return Unit even when no listener
                // is set.
                override fun onReset() = parkingProductListener?.onPromoCodeReset() ?: Unit
                override fun onExpand() = parkingProductListener?.onPromoCodeExpanded() ?: Unit
                override fun onApply(code: String) =
                    parkingProductListener?.onPromoCodeApplied(code) ?: Unit
            })
            additionalServices.selectedItemsListChangeListener = object :
                AdditionalServicesView.SelectionListener {
                override fun onSelected() =
                    parkingProductListener?.onAdditionalServicesChanged() ?: Unit

                override fun onCleared() =
                    parkingProductListener?.onAdditionalServicesCollapsed() ?: Unit
            }
            additionalServices.setOnExpandedListener { parkingProductListener?.onAdditionalServicesExpanded() }
        }

    }

    /**
     * Call order matters: `updateLayoutsForType` switches the layouts before the name and type
     * label are written.
     */
    fun showProduct(reservationType: ReservationType, productName: String) {
        updateLayoutsForType(reservationType)

        binding?.productName?.text = productName

        setProductTypeName(reservationType)

    }

    /**
     * Plain accessors for the current listeners and button state, letting callers read back what
     * was set.
     */
    fun getParkingProductListener(): ParkingProductListener? = parkingProductListener

    fun getParkingTypesListener(): ParkingTypesListener? = parkingTypesListener

    fun getReservationTypeButtonState(): ReservationTypeButtonState = reservationTypeButtonState

    /**
     * Applies the change to the promo view at once, and stores the flag so later calls to
     * `updateLayoutsForType` respect it.
     */
    fun setPromoCodeEnabled(isEnabled: Boolean) {
        promoCodeEnabled = isEnabled
        binding?.promoCodeView?.setVisibleOrGone(isEnabled)
    }

    /**
     * The new state only adds visible buttons, as described at `updateButtonVisibility`.
     */
    fun setReservationTypeButtonState(buttonState: ReservationTypeButtonState) {
        reservationTypeButtonState = buttonState
        updateButtonVisibility()
    }

    fun expandAdditionalServices() {
        binding?.additionalServices?.loadItems()
    }

    /**
     * Unlike `lockPromoCodeAndServices`, this leaves the promo code view clickable.
     */
    fun lockSelection() {
        binding?.run {
            parkingProductLayout.isClickable = false
            additionalServices.disableClicks()
        }
    }

    fun lockPromoCodeAndServices() {
        binding?.run {
            parkingProductLayout.isClickable = false
            promoCodeView.disableClick()
            additionalServices.disableClicks()
        }
    }

    /**
     * Re-enables all three areas, undoing either lock method.
     */
    fun unlockSelection() {
        binding?.run {
            parkingProductLayout.isClickable = true
            promoCodeView.enableClick()
            additionalServices.enableClicks()
        }
    }

    fun hideIcon() {
        binding?.icon?.setInvisible()
    }

    /**
     * The promo code methods below each pass their argument through to a single PromoCodeView
     * call, and this view keeps none of that state.
     */
    fun setPromoCodeProgress(isLoading: Boolean) {
        binding?.promoCodeView?.collapseIfNotLoading(isLoading)
    }

    fun setPromoCodeSubmitting(isSubmitting: Boolean) {
        binding?.promoCodeView?.resetState(isSubmitting)
    }

    fun showPromoCodeError(error: String) {
        binding?.promoCodeView?.showError(error)
    }

    fun clearPromoCode() {
        binding?.promoCodeView?.startLoading()
    }

    fun showPromoDiscount(discount: String) {
        binding?.promoCodeView?.showSuccessMessage(discount)
    }

    fun setIcon(iconRes: Int) {
        binding?.iconImage?.setImageResource(iconRes)
    }

    fun setParkingProductListener(listener: ParkingProductListener?) {
        parkingProductListener = listener
    }

    fun setParkingTypesListener(listener: ParkingTypesListener?) {
        parkingTypesListener = listener
    }

    /**
     * The list goes to the additional-services view as is.
     */
    fun setupAdditionalServiceLists(itemsList: ArrayList<ParkingFeeItemResponse>) {
        binding?.additionalServices?.setupAdditionalServiceLists(itemsList)
    }

    fun showAdditionalServicesLoading() {
        binding?.additionalServices?.clearSelection()
    }

    fun showAdditionalServices() {
        binding?.additionalServices?.setVisible()
    }

    /**
     * Same flow as `showProduct`, plus it sets and shows the rate-name label.
     */
    fun showEvent(reservationType: ReservationType, eventName: String, rateName: String) {
        updateLayoutsForType(reservationType)

        binding?.productName?.text = eventName

        setProductRateTypeName(rateName)
        setProductTypeName(reservationType)
    }

    /**
     * Each click handler below ignores its `view` argument and forwards to the listener method
     * that matches the button.
     */
    private fun onParkingProductClick(view: View) {
        parkingProductListener?.onParkingProductClicked()
    }

    private fun onPrepaidCardClick(view: View) {
        parkingTypesListener?.onPrepaidCardClicked()
    }

    private fun onParkNowClick(view: View) {
        parkingTypesListener?.onParkNowClicked()
    }

    private fun onParkYouGoClick(view: View) {
        parkingTypesListener?.onParkYouGoClicked()
    }

    private fun onPayNowClick(view: View) {
        parkingTypesListener?.onPayNowClicked()
    }

    private fun onBookInAdvanceClick(view: View) {
        parkingTypesListener?.onBookInAdvanceClicked()
    }

    private fun onSeasonTicketClick(view: View) {
        parkingTypesListener?.onSeasonTicketClicked()
    }

    private fun onEventClick(view: View) {
        parkingTypesListener?.onEventParkingClicked()
    }

    private fun onLatePayClick(view: View) {
        parkingTypesListener?.onLatePayClicked()
    }

    /**
     * Implemented by the host to follow product-row taps, promo code actions and changes to
     * extra-service selection.
     */
    interface ParkingProductListener {
        fun onParkingProductClicked()

        fun onPromoCodeReset()
        fun onPromoCodeApplied(code: String)
        fun onPromoCodeExpanded()

        fun onAdditionalServicesExpanded()
        fun onAdditionalServicesChanged()
        fun onAdditionalServicesCollapsed()
    }

    /**
     * Implemented by the host; it has one callback for each type button wired in `bindListeners`.
     */
    interface ParkingTypesListener {
        fun onPayNowClicked()
        fun onParkNowClicked()
        fun onParkYouGoClicked()
        fun onBookInAdvanceClicked()
        fun onEventParkingClicked()
        fun onSeasonTicketClicked()
        fun onPrepaidCardClicked()
        fun onLatePayClicked()
    }
}
