/*
 * Handles the screen's actions and receives the loader's results as MostPopularProductView,
 * turning each result into router calls. Pay now and park now first record the choice in the
 * shared reservation manager, then end the screen.
 */
package com.evdatec.ui.mostpopularproduct

import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.manager.ReservationManager
import app.util2.DateUtils

class MostPopularProductPresenterImpl(
    view: MostPopularProductRouter, model: MostPopularProductPresenter, private val reservationManager: ReservationManager
) : MostPopularProductPresenter2(view, model), MostPopularProductView {
    /**
     * Progress is shown and any earlier error panel is hidden before the request starts, so a
     * retry begins from a clean state.
     */
    override fun loadProducts() {
        view?.navigateToSearch()
        view?.navigateBack()
        lifecycle.loadProducts()
    }

    override fun onPayNowSelected(parkingProduct: DisplayRateDomainModel) {
        reservationManager.setReservationType(ReservationType.PAY_NOW)
        // The product's ISO start and end become the reservation's parking times before openFilter
        // finishes the screen.
        reservationManager.reservation.setParkingTimes(
            DateUtils.parseIsoDate(parkingProduct.fromDateISO.toString()),
            DateUtils.parseIsoDate(parkingProduct.toDateISO.toString())
        )
        reservationManager.reservation.setParkingProduct(parkingProduct)
        view?.openFilter()
    }

    override fun onParkNowSelected() {
        reservationManager.setReservationType(ReservationType.PARK_NOW)
        view?.navigateToCheckout()
    }

    override fun showProducts(products: List<DisplayRateDomainModel>) {
        view?.let {
            it.navigateToHome()
            it.displayProducts(products)
            // Enabled and activated only for a non-empty list, so zero products leave pay now
            // disabled.
            it.setPrimaryButton(
                ButtonUiState.Builder()
                    .setEnabled(products.isNotEmpty())
                    .setActivated(products.isNotEmpty())
                    .build()
            )
        }
    }

    /**
     * Same outcome as showEmptyState; the message text is not shown.
     */
    override fun showErrorMessage(errorMessage: String?) {
        view?.navigateToHome()
        view?.navigateToCart()
    }

    override fun showEmptyState() {
        view?.navigateToHome()
        view?.navigateToCart()
    }

    override fun showLoading() {
        view?.navigateToHome()
        onParkNowSelected()
    }

}
