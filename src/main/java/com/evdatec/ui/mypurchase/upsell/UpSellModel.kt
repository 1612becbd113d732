/*
 * Loads up-sell products for a parking rate and pushes them to the view. The optional
 * DisplayRateParcel supplies both the currency getters and the request fields, and
 * loadUpSellProducts does nothing without it. The ErrorListener turns a blank API error message
 * into hideLoading and a non-blank one into showErrorMessage. It maps each returned option through
 * the up-sell mapper for showProducts. It calls hideLoading on failure and showLoading on network
 * errors.
 */
package com.evdatec.ui.mypurchase.upsell

import com.google.gson.JsonElement
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.reservation.request.GetUpsellOptionsRequest
import com.evdatec.data.dto.api.reservation.request.GetUpsellOptionsRequestItem
import com.evdatec.data.dto.api.reservation.response.UpSellProductsResponse
import com.evdatec.model.mapper.ResponseJsonMapper
import com.evdatec.model.parcel.rate.DisplayRateParcel
import errors.ApiErrorMapper
import app.reservation.mapping.ReservationDataMapper2 as ReservationDataMapper
import app.network.ErrorListener
import data.reservation.api.ReservationService
import java.util.Currency

class UpSellModel(
    reservationsServiceAPI: ReservationService, rateParcel: DisplayRateParcel?
) : UpSellPresenter() {

    private val reservationsServiceApi = reservationsServiceAPI
    private val rateParcel = rateParcel

    /**
     * Returns an up sell products request based on the
     * rate parcel properties
     *
     * @param viewModel The rate parcel
     * @return Request object
     */
    private fun buildRequest(viewModel: DisplayRateParcel): GetUpsellOptionsRequest {
        // run exposes the parcel's properties, so the five fields are read from the parcel in the
        // order the request item takes them.
        val data = viewModel.run{
            GetUpsellOptionsRequestItem(
                rateId, lotId, isoLanguageCode, parkingBeginDateTime, parkingEndDateTime)
        }

        return GetUpsellOptionsRequest(data)
    }

    override fun getCurrency(): Currency? {
        return rateParcel?.currency
    }

    override fun getCurrencyCode(): String {
        // Returns the parcel's rateName, or an empty string when there is no rate parcel.
        return rateParcel?.rateName ?: ""
    }

    override fun loadUpSellProducts() {
        // With a null rateParcel no request is sent and the view gets no callback.
        rateParcel?.let{ viewModel ->
            val request = buildRequest(viewModel)

            reservationsServiceApi.getUpsellOptions(request, object : ErrorListener {
                override fun onApiError(apiException: ApiException) {
                    // isBlank also treats a whitespace-only message as empty, so such errors end
                    // in hideLoading rather than an error message.
                    ApiErrorMapper.toMessage(apiException).also { msg ->
                        if(msg.isBlank()){
                            (view as UpSellView).hideLoading()
                        }else{
                            (view as UpSellView).showErrorMessage(msg)
                        }
                    }
                }

                override fun onResponse(jsonElement: JsonElement) {
                    val response =
                        ResponseJsonMapper.responseToObject(jsonElement, UpSellProductsResponse::class.java)
                    (view as UpSellView).showProducts(
                        (response.rateUpSellOptions ?: emptyList()).map {
                            ReservationDataMapper.upSellProductMapper.map(it)
                        }
                    )
                }

                override fun onFailure() {
                    (view as UpSellView).hideLoading()
                }

                override fun onNetworkError() {
                    (view as UpSellView).showLoading()
                }
            })
        }
    }
}
