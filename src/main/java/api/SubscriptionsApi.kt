package api

import app.network.ErrorListener
import com.evdatec.data.dto.api.apierror.ApiExceptionV3
import com.evdatec.data.dto.api.subscriptions.request.SaveSubscriptionRequest
import com.evdatec.data.dto.api.subscriptions.response.CarParkProductResponse
import com.evdatec.data.dto.api.subscriptions.response.ProductRatePlansResponse
import com.evdatec.data.dto.api.subscriptions.response.SubscriptionCarParkResponse
import com.evdatec.data.services.old.base.ResultWrapper
import com.evdatec.data.services.old.base.ServiceMarker
import com.evdatec.data.services.old.base.ServiceResult

/**
 * The subscriptions service: the user's subscriptions, the car parks that sell them with their
 * products and rates, terms, and saving or cancelling a subscription.
 */
interface SubscriptionsApi {

    fun fetchSubscriptions(accountId: String?, listener: ServiceMarker)

    fun getSubscriptionTerms(locationId: String?, listener: ServiceMarker)

    fun cancelSubscription(
        subscriptionId: String,
        cancelEffectiveDate: String,
        terminationDate: String,
        cancellationPolicy: String,
        listener: ErrorListener
    )

    suspend fun saveSubscription(request: SaveSubscriptionRequest, shipChargeId: String?, shipQuantity: Int?): ServiceResult<*>

    /**
     * The car parks within distance of a point.
     */
    suspend fun fetchCarParks(latitude: Double, longitude: Double, distance: Int): SubscriptionCarParkResponse

    /**
     * One page of the car parks in a box, from its south-west to its north-east corner.
     */
    suspend fun fetchCarParksInBounds(
        southwestLatitude: Double,
        southwestLongitude: Double,
        northeastLatitude: Double,
        northeastLongitude: Double,
        page: Int
    ): SubscriptionCarParkResponse

    suspend fun getCarParkProducts(date: String, carParkId: String, promoCode: String?): CarParkProductResponse

    suspend fun getProductRatePlans(
        language: String,
        carParkId: String,
        productId: String,
        from: String,
        promoCode: String
    ): ResultWrapper<ProductRatePlansResponse, ApiExceptionV3>
}
