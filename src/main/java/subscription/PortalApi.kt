/*
 * Declares the portal calls in two styles: suspend functions that return their answer, and calls
 * taking a ServiceMarker that return nothing and report back through that listener later.
 */
package subscription

import com.evdatec.data.dto.api.portalservice.request.InvoicePaymentRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerUpdateRequest
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingOptionResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingResponse
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionPreviewRequest
import com.evdatec.data.services.old.base.ServiceMarker
import com.evdatec.data.services.old.base.ServiceResult

/**
 * The subscriptions portal: previews and shipping of a new subscription, its parkers, invoices and
 * their payment, the billing account and the user's QR code.
 */
interface PortalApi {

    /**
     * Null when the portal answers nothing.
     */
    suspend fun updateParker(subscriptionId: String?, isSelfService: Boolean, request: ParkerUpdateRequest?): Any?

    fun getUserQrCode(token: String, listener: ServiceMarker)

    /**
     * The list type argument lets callers read each shipping option without a cast.
     */
    suspend fun getDeliveryAddresses(accountId: String?, languageCode: String?): ServiceResult<List<SubscriptionShippingOptionResponse>>

    fun getSubscriptionDetails(subscriptionId: String, listener: ServiceMarker)

    /**
     * The star-projected result leaves the success value's type unknown to callers, who must check
     * or cast it.
     */
    suspend fun getSubscriptionPreview(request: SubscriptionPreviewRequest?): ServiceResult<*>

    fun payInvoice(invoicePaymentRequest: InvoicePaymentRequest, listener: ServiceMarker)

    fun getZuoraAccount(zuoraAccountId: String, listener: ServiceMarker)

    suspend fun getCanadianSubscriptionPreview(request: SubscriptionPreviewRequest?): ServiceResult<*>

    /**
     * The same Canadian preview request, with date as an extra argument.
     */
    suspend fun getCanadianSubscriptionPreviewForDate(request: SubscriptionPreviewRequest?, date: String?): ServiceResult<*>

    /**
     * Returns one response object, unlike getDeliveryAddresses, which returns a list.
     */
    suspend fun getShippingOptions(subAccountId: String?, languageCode: String?): ServiceResult<SubscriptionShippingResponse>
}
