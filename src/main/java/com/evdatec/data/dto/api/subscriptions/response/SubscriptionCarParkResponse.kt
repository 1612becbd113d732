/*
 * Holds one page of car park products with its paging and sort metadata.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class SubscriptionCarParkResponse(
    val content: List<CarParkProductResponse>,
    val pageable: PageableResponse,
    val totalPages: Int,
    val totalElements: Int,
    val last: Boolean,
    val numberOfElements: Int,
    val sort: SortResponse,
    val first: Boolean,
    val size: Int,
    val number: Int
) {
    companion object {
        /**
         * An empty page: no content, all counts zero, first and last false.
         */
        fun empty() = SubscriptionCarParkResponse(
            emptyList(), PageableResponse.empty(),
            0, 0, false, 0, SortResponse(), false, 0, 0
        )
    }
}
