/*
 * Handles the outcome of a rate request made for an event. A successful response is parsed into a
 * DisplayRateResponse and stamped with the event's id, name and currency. It is then mapped into
 * the presenter's reservation as the parking product, and the keyboard is shown. API errors go to
 * the presenter's error display, while failures and network errors only hide or show the empty
 * state.
 */
package com.evdatec.ui.map

import com.google.gson.JsonElement
import com.evdatec.core.extensions.getCurrency
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.response.DisplayRateResponse
import com.evdatec.domain.model.event.Event
import com.evdatec.model.mapper.ResponseJsonMapper
import app.reservation.mapping.ReservationDataMapper2
import app.network.ErrorListener

internal class DisplayRateCallback(private val event: Event, private val presenter: MapPresenterImpl) : ErrorListener {

    private fun applyEventInfo(event: Event, rateResponse: DisplayRateResponse?) {
        // The safe call skips stamping when parsing yields null, and that null is still passed on
        // to the mapper in onResponse.
        rateResponse?.run {
            eventId = event.eventId.toString()
            eventName = event.eventName
            currency = event.getCurrency()
        }
    }

    override fun onApiError(apiException: ApiException) {
        presenter.showApiError(apiException)
    }

    override fun onResponse(response: JsonElement) {
        val rateResponse = ResponseJsonMapper.responseToObject(response, DisplayRateResponse::class.java)
        applyEventInfo(event, rateResponse)
        presenter.apply {
            // applyEventInfo has already run, so the object handed to the mapper holds the event's
            // id, name and currency.
            reservation().setParkingProduct(ReservationDataMapper2.displayRateMapper.map(rateResponse))
            listener.showKeyboard()
        }
    }

    override fun onFailure() {
        presenter.listener.hideEmpty()
    }

    override fun onNetworkError() {
        presenter.listener.showEmpty()
    }
}
