/*
 * Loads subscription products and their rate plans for one car park and submits wait-list
 * requests, reporting every outcome to the view. Rate loading fetches each product's rate plans in
 * parallel, then shows either the first empty or error result or all rates merged into one list.
 * Product and rate requests both address the car park through carParkIdentifier, so carPark should
 * be set before either runs. Whether wait-list products are offered follows
 * appConfig.isWaitListEnabled.
 */
package com.evdatec.ui.subscriptionproducts

import app.account2.AccountManager
import app.config.AppConfig
import com.evdatec.data.dto.api.apierror.ApiError
import com.evdatec.data.dto.api.apierror.ApiExceptionV3
import com.evdatec.data.dto.api.apierror.NoNetworkException
import com.evdatec.data.dto.api.subscriptions.request.AddToWaitListRequest
import com.evdatec.data.dto.api.subscriptions.request.RequestOwner
import com.evdatec.data.dto.api.subscriptions.response.AddToWaitListResponse
import com.evdatec.data.dto.api.subscriptions.response.ProductRatePlansResponse
import com.evdatec.data.services.old.base.ResultWrapper
import com.evdatec.domain.model.subscription.SubscriptionProductDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.manager.ReservationManager
import com.evdatec.model.subscription.SubscriptionCarPark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import api.SubscriptionsApi
import waitlist.WaitListApi

class SubscriptionProductsPresenter2(
    private val waitListApi: WaitListApi,
    private val subscriptionsApi: SubscriptionsApi,
    private val reservationManager: ReservationManager,
    private val appConfig: AppConfig,
    private val accountManager: AccountManager,
    ) : SubscriptionProductsModel() {

    /**
     * Read by carParkIdentifier on every product and rate request; while null, the car park
     * identifier sent is an empty string.
     */
    override var carPark: SubscriptionCarPark? = null

    // When set, internal car parks are identified by their site identification instead of their number
    private var useSiteIdentification: Boolean = false

    override fun updateReservation() {
        // Copies the account's parking vehicles into the reservation held by reservationManager,
        // replacing whatever list it had.
        reservationManager.reservation.parkingVehicles = accountManager.parkingVehicles
    }

    override suspend fun addToWaitList(language: String, model: SubscriptionRateDomainModel) {
        val user = accountManager.userInfo
        // When the rate has no waitListId no request is sent and result stays null, which the null
        // branch below reports as an error without a message.
        val result =  model.waitListId?.let {
            waitListApi.addToWaitList(
            AddToWaitListRequest(
                waitListId = it,
                accountId = user.idV3,
                requestedDate = language,
                requestOwner = RequestOwner(
                    firstName = user.firstName,
                    lastName = user.lastName,
                    email = user.email
                ),
                requestedRatePlanId = model.rateId
            )
        )
        }
        // Success is narrowed to AddToWaitListResponse so handleAddToWaitList can read its type
        // and message.
        when (result) {
            is ResultWrapper.GenericError<*> -> showApiError(result.error as ApiExceptionV3)
            is ResultWrapper.Empty -> view().showEmpty()
            is ResultWrapper.Success<*, *> -> handleAddToWaitList(result as ResultWrapper.Success<AddToWaitListResponse, *>)
            null -> {
                showApiError(null)
            }
        }
    }

    override suspend fun getWaitListProducts(
        date: String,
        products: List<SubscriptionProductDomainModel>,
        language: String,
        promoCode: String?
    ) {

        // coroutineScope makes every async fetch a child, so one that throws cancels the others
        // and rethrows here; awaitAll returns results in the same order as products.
        withContext(Dispatchers.IO) {
            coroutineScope {
                val results = products
                    .map { model ->
                        async { fetchRates(language, model, date, promoCode) }
                    }
                    .awaitAll()

                // Checks results in product order: if product 2 comes back empty and product 3
                // with an error, only showEmpty runs. showRates runs only when no result is empty
                // or an error.
                when (val error = firstFailure(results)) {
                    is ResultWrapper.Empty -> view().showEmpty()
                    is ResultWrapper.GenericError<*> -> handleError(error)
                    else -> showRates(results, promoCode)

                }
            }
        }
    }

    private suspend fun fetchRates(
        language: String,
        model: SubscriptionProductDomainModel,
        date: String,
        promoCode: String?,
    ): ResultWrapper<List<SubscriptionRateDomainModel>, ApiExceptionV3> {
        // A null promoCode is sent as an empty string; an error result keeps its code and error,
        // and a success has its response turned into domain rates.
        return when (val result = subscriptionsApi.getProductRatePlans(
            language = language,
            carParkId = carParkIdentifier(),
            productId = model.code,
            from = date,
            promoCode = promoCode ?: ""
        )) {
            is ResultWrapper.Success -> ResultWrapper.Success(toRates(result.value, model))
            is ResultWrapper.GenericError -> ResultWrapper.GenericError(result.code, result.error)
            is ResultWrapper.Empty -> ResultWrapper.Empty
        }
    }

    private fun handleAddToWaitList(result: ResultWrapper.Success<AddToWaitListResponse, *>) {
        // Only a response type equal to "S" counts as success; any other type shows the response's
        // own message as the error.
        if (result.value.type == "S") {
            view().showSuccess()
        } else {
            view().showError(result.value.message)
        }
    }

    private fun handleError(result: ResultWrapper<*, *>) {
        // A null error still reaches the view, as showError with a null message.
        val error = (result as ResultWrapper.GenericError<*>).error as ApiError?
        view().showError(error?.getDisplayError())
    }

    private fun showRates(
        results: List<ResultWrapper<List<SubscriptionRateDomainModel>, ApiExceptionV3>>,
        promoCode: String?,
    ) {
        // Each cast holds because this runs only after firstFailure found no failure; for example,
        // products yielding 2 and 3 rates give one list of 5, the first product's rates first.
        val rates = results.map {
            (it as ResultWrapper.Success<List<SubscriptionRateDomainModel>, ApiExceptionV3>).value
        }.flatten()
        view().showRates(rates, promoCode = promoCode)
    }

    private fun toRates(
        response: ProductRatePlansResponse,
        model: SubscriptionProductDomainModel,
    ): List<SubscriptionRateDomainModel> {
        val placeId = response.place?.id.orEmpty()
        // With the wait list enabled, waitListProducts are used only when the regular products
        // list is empty.
        val products = if (appConfig.isWaitListEnabled) {
            response.products.ifEmpty { response.waitListProducts }
        } else {
            response.products
        }
        // Every rate plan of every product becomes one rate carrying the same product fields from
        // model; placeId is empty when the response has no place.
        return products
            .flatMap { it.ratePlans }
            .map { rate ->
                rate.mapToSubscriptionRate(
                    locationId = placeId,
                    productName = model.name,
                    productDescription = model.description,
                    active = model.isAvailable,
                    features = model.credentialType,
                    rateCode = model.waitListId,
                    order = model.availableWaitListQty,
                )
            }
    }

    private fun carParkIdentifier(): String =
        if (useSiteIdentification && isInternalCarPark(carPark)) {
            carPark?.siteIdentification
        } else {
            carPark?.number
        }.orEmpty()

    // First result that is empty or an error, or null when all succeeded
    private fun firstFailure(
        results: List<ResultWrapper<List<SubscriptionRateDomainModel>, ApiExceptionV3>>,
    ): ResultWrapper<List<SubscriptionRateDomainModel>, ApiExceptionV3>? {
        return results.firstOrNull { it is ResultWrapper.Empty || it is ResultWrapper.GenericError<*> }
    }
    private fun showApiError(error: ApiExceptionV3?) {
        view().showError(error?.message)
    }
    private fun isInternalCarPark(car: SubscriptionCarPark?): Boolean {
        // A null car park, or a null isInternalBooking, counts as not internal.
        return car?.isInternalBooking ?: false
    }

    override fun isLoggedIn(): Boolean {
        return  accountManager.isLoggedIn
    }

    override suspend fun getCarParkProducts(
        date: String,
        promoCode: String?,
    ) = withContext(Dispatchers.Default) {
        // NoNetworkException is checked before the general clause, so a missing network shows the
        // empty state instead of an error.
        try {
            val response =
                subscriptionsApi.getCarParkProducts(date, carParkIdentifier(), promoCode)
            var products = response.mapToSubscriptionProducts()
            if (appConfig.isWaitListEnabled) {
                val waitListProducts = response.mapToSubscriptionWaitingProducts()
                // Wait-list products are appended after the regular ones, so they appear last in
                // the view.
                products += waitListProducts
            }
            view().showProducts(products)
        } catch (error: NoNetworkException) {
            view().showEmpty()
        } catch (error: Exception) {
            error.printStackTrace()
            view().showError()
        }
    }
}
