/*
 * Wraps the list of invoices returned for a subscription preview.
 */
package com.evdatec.data.dto.api.portalservice.response

import com.google.gson.annotations.SerializedName

data class SubscriptionPreviewResponse(
    @SerializedName("invoices")
    var invoices: List<InvoicesResponse>?
) {
    companion object {
        /**
         * Returns an instance whose invoices is null rather than an empty list.
         */
        fun empty(): SubscriptionPreviewResponse = SubscriptionPreviewResponse(
            null
        )
    }
}
