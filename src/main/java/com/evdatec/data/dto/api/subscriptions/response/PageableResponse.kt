/*
 * Describes which page of results a response holds and how the results are sorted.
 */
package com.evdatec.data.dto.api.subscriptions.response

data class PageableResponse(
    val sort: SortResponse,
    val pageNumber: Int,
    val pageSize: Int,
    val offset: Int,
    val paged: Boolean,
    val unpaged: Boolean
) {
    companion object {
        /**
         * Builds a zeroed page with default sort, where both paged and unpaged are false.
         */
        fun empty(): PageableResponse {
            return PageableResponse(
                SortResponse(),
                0,
                0,
                0,
                false,
                false
            )
        }
    }
}
