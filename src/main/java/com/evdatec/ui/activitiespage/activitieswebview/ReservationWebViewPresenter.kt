/*
 * Fetches a reservation receipt from the client API, using the reservation id plus the account
 * email and site time zone, and hands the returned HTML to the view. A parking pass link goes to
 * the view as a URL to load instead. The view's spinner is shown before either load, and every
 * reservation callback hides it again.
 */
package com.evdatec.ui.activitiespage.activitieswebview

import app.account2.AccountManager
import app.network.ErrorListener
import com.google.gson.JsonObject
import com.evdatec.Indigo
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.GetReservationReceiptRequest
import com.evdatec.data.dto.api.reservation.response.ReservationItemResponse
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper

class ReservationWebViewPresenter(
  view: ActivitiesWebView,
  model: ActivitiesWebViewPresenter,
  private val accountManager: AccountManager
) : WebViewPresenter(view, model) {

  override fun loadReservation(reservationId: String) {
    view?.setRefreshEnabled(true)
    val request = GetReservationReceiptRequest(reservationId, accountManager.getAccount().email, accountManager.getSiteTimeZone())

    Indigo.getAppDependencies().getClientApi().loadReservation(
      request,
      object : ErrorListener {
        override fun onApiError(apiException: ApiException) {
          view?.setRefreshEnabled(false)
          // The view's openExternalLink shows the mapped error text in a dialog, and dismissing
          // that dialog closes the screen.
          view?.openExternalLink(ApiErrorMapper.getErrorMessage(apiException))
        }

        override fun onFailure() {
          view?.setRefreshEnabled(false)
          view?.hideProgress()
        }

        override fun onNetworkError() {
          view?.setRefreshEnabled(false)
          view?.showProgress()
        }

        override fun onResponse(response: JsonObject) {
          val reservationResponse = ResponseJsonMapper.responseToObject(
            response,
            ReservationItemResponse::class.java
          )
          view?.setRefreshEnabled(false)
          // A null reservationHtml becomes an empty string, so an empty page is loaded rather than
          // the call failing.
          view?.loadUrl(
            reservationResponse.reservationHtml ?: ""
          )
        }
      }
    )
  }

  override fun loadParkingPass(parkingPassLink: String) {
    view?.setRefreshEnabled(true)
    view?.setPageTitle(parkingPassLink)
  }
}
