/*
 * Declares the presenter contract for the subscription preview screen on top of BasePresenter,
 * typed to the summary view and SubscriptionPreviewViewModel. Concrete subclasses supply every
 * member: user-event handlers for start date, vehicle, payment, address, time and rate choices,
 * and display hooks such as showSummary, setProgressVisible and showErrorMessage. Nullable
 * parameters on several hooks let callers pass a missing parking time, rate or car park.
 */
package com.evdatec.ui.subscriptionpreview

import app.mvp.BasePresenter
import app.realm.model.Vehicle
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.subscription.DeliveryAddressItemDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.model.subscription.SubscriptionCarPark

/**
 * Forwards the view and model to BasePresenter's constructor and adds no fields of its own.
 */
abstract class SubscriptionPreviewPresenter(
    view: SubscriptionPreviewSummaryView,
    model: SubscriptionPreviewViewModel
) : BasePresenter<SubscriptionPreviewSummaryView, SubscriptionPreviewViewModel>(view, model) {

    abstract fun showSummary(parkingTime: ParkingTime?, rate: SubscriptionRateDomainModel?, carPark: SubscriptionCarPark?)
    abstract fun onStartDateClicked()
    abstract fun onSubscribeClicked()
    abstract fun onAddAddressClicked()
    abstract fun showSubscriptionDetails(
        parkingTime: ParkingTime?,
        subscriptionRate: SubscriptionRateDomainModel?
    )
    abstract fun onAddVehicleClicked()
    abstract fun onEditPaymentClicked()
    abstract fun onPaymentMethodsRequested()
    abstract fun onPaymentMethodSelected(item: PaymentMethod)
    abstract fun onTermsClicked()
    abstract fun onCheckoutClicked()
    abstract fun onDeliveryAddressSelected(item: DeliveryAddressItemDomainModel)
    abstract fun onShippingAddressSelected(address: DeliveryAddressItemDomainModel)
    abstract fun onTimeSelected(parkingTime: ParkingTime?)
    abstract fun onConfirmClicked()
    abstract fun onCancelClicked()
    abstract fun onBackPressed()
    abstract fun onRateSelected(rate: SubscriptionRateDomainModel?)
    abstract fun onLoadPreview()
    abstract fun setProgressVisible(visible: Boolean)
    abstract fun onSaveClicked()
    abstract fun onViewLoaded()
    abstract fun onLocationSelected()
    abstract fun onVehiclesSelected(vehicles: List<Vehicle>)
    abstract fun onVehicleListRequested()
    abstract fun onRetryClicked()
    abstract fun showErrorMessage(errorMessage: String?)
    abstract fun onDeleteVehicle()
    abstract fun onDisplayInvoices()
    companion object {
        // Built from this abstract class's simple name, so subclasses share the same tag.
        val TAG: String = SubscriptionPreviewPresenter::class.java.simpleName
    }
}
