package com.evdatec.data.dto.api.portalservice.response

import k8.c_2

data class SubscriptionPreviewResponse(
    @c_2("invoices")
    var invoices: List<InvoicesResponse>?
) {
    companion object {
        /**
         * Invoices is null here, not an empty list, so callers must null-check it.
         */
        fun empty(): SubscriptionPreviewResponse = SubscriptionPreviewResponse(
            null
        )
    }
}
