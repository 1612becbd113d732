/*
 * Satisfies PortalApi while still building on AuthApiService. Suspend methods answer with null or
 * with Success results wrapping empty lists or empty responses. Listener-based methods return Unit
 * without ever calling the ServiceMarker they receive, so code waiting on such a callback is never
 * notified.
 */
package subscription

import android.content.Context
import com.evdatec.data.dto.api.portalservice.request.InvoicePaymentRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerUpdateRequest
import com.evdatec.data.dto.api.portalservice.response.SubscriptionPreviewResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingOptionResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingResponse
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionPreviewRequest
import com.evdatec.data.services.old.base.AuthApiService
import com.evdatec.data.services.old.base.ServiceMarker
import com.evdatec.data.services.old.base.ServiceResult

/**
 * Stub implementation of [PortalApi] with no-op method bodies.
 *
 * Every method returns immediately with empty/default values and has no side effects.
 */
class StubSubscriptionService(
    context: Context,
    authEndpoint: String
) : AuthApiService(context, authEndpoint), PortalApi {

    /**
     * Returns plain null instead of a ServiceResult, whatever the request and the shippingChanged
     * flag are.
     */
    override suspend fun updateParker(
        accountId: String?,
        shippingChanged: Boolean,
        request: ParkerUpdateRequest?
    ): Any? = null

    /**
     * The listener is never called.
     */
    override fun getUserQrCode(accountId: String, listener: ServiceMarker) = Unit

    /**
     * Always a Success with an empty list, so callers take their success path with no addresses;
     * params is not read.
     */
    override suspend fun getDeliveryAddresses(accountId: String?, params: String?) =
        ServiceResult.Success(emptyList<SubscriptionShippingOptionResponse>())

    override fun getSubscriptionDetails(subscriptionId: String, listener: ServiceMarker) = Unit

    /**
     * Success wrapping SubscriptionPreviewResponse.empty(), and the request is not read.
     */
    override suspend fun getSubscriptionPreview(request: SubscriptionPreviewRequest?) =
        ServiceResult.Success(SubscriptionPreviewResponse.empty())

    override fun payInvoice(invoicePaymentRequest: InvoicePaymentRequest, listener: ServiceMarker) = Unit

    override fun getZuoraAccount(zuoraAccountId: String, listener: ServiceMarker) = Unit

    override suspend fun getCanadianSubscriptionPreview(request: SubscriptionPreviewRequest?) =
        ServiceResult.Success(SubscriptionPreviewResponse.empty())

    /**
     * Same empty preview as the other preview methods; neither the request nor languageCode
     * affects it.
     */
    override suspend fun getCanadianSubscriptionPreviewForDate(
        request: SubscriptionPreviewRequest?,
        languageCode: String?
    ) = ServiceResult.Success(SubscriptionPreviewResponse.empty())

    /**
     * Success wrapping SubscriptionShippingResponse.empty(), whichever ids are passed.
     */
    override suspend fun getShippingOptions(subAccountId: String?, shippingId: String?) =
        ServiceResult.Success(SubscriptionShippingResponse.empty())
}
