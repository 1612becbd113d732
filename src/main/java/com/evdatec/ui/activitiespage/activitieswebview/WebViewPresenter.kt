/*
 * Declares the two load operations the web view activity calls on its presenter, and the tag the
 * activity passes to initPresenter.
 */
package com.evdatec.ui.activitiespage.activitieswebview

import app.mvp.BasePresenter

abstract class WebViewPresenter(view: ActivitiesWebView, model: ActivitiesWebViewPresenter)
  : BasePresenter<ActivitiesWebView, ActivitiesWebViewPresenter>(view, model) {
  abstract fun loadReservation(reservationId: String)
  abstract fun loadParkingPass(parkingPassLink: String)

  companion object {
    val tag: String = WebViewPresenter::class.java.simpleName
  }
}
