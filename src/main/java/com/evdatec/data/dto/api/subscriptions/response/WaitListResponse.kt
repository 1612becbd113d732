/*
 * Holds one Gson-deserialized wait-list entry and converts it into the domain WaitListProduct,
 * combining its own id, product code, state and creation date with a separately supplied location
 * response. Only the REQUESTED and PENDING states can be converted, so mapping any other entry
 * throws.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.google.gson.annotations.SerializedName
import com.evdatec.domain.model.subscription.WaitListProduct
import com.evdatec.domain.model.subscription.WaitListProductLocation

data class WaitListResponse(
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("createdBy")
    val createdBy: String,
    @SerializedName("createdDate")
    val createdDate: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("modifiedBy")
    val modifiedBy: String,
    @SerializedName("modifiedDate")
    val modifiedDate: String,
    @SerializedName("productCd")
    val productCd: String,
    @SerializedName("requestOwner")
    val requestOwner: RequestOwner,
    @SerializedName("requestedDate")
    val requestedDate: String,
    @SerializedName("requestedQty")
    val requestedQty: Int,
    @SerializedName("requestedRateplanId")
    val requestedRatePlanId: String,
    @SerializedName("state")
    val state: State,
    @SerializedName("waitListId")
    val waitListId: String
) {

    /**
     * Translates the response state into the domain state. FULFILLED, DECLINED, EXPIRED and
     * REMOVED fall through to else and raise IllegalStateException, whose message lists the domain
     * state values.
     */
    private fun getProductState(state: State): WaitListProduct.State {
        return when (state) {
            State.REQUESTED -> WaitListProduct.State.REQUESTED
            State.PENDING -> WaitListProduct.State.PENDING
            else -> throw IllegalStateException("Wrong state. Currently supported only [${WaitListProduct.State.values().joinToString()}]")
        }
    }

    /**
     * Builds the product from this response's id, productCd and createdDate, and the location from
     * the argument's fields. The state conversion can throw, so the mapping can throw as well.
     */
    fun mapToWaitListProduct(location: WaitListLocationResponse): WaitListProduct =
        WaitListProduct(
            this.id,
            this.productCd,
            getProductState(this.state),
            WaitListProductLocation(
                location.id,
                location.locationId,
                location.productCd,
                location.locationName,
                location.limit
            ),
            this.createdDate
        )

    /**
     * Constants match the JSON state strings by name during Gson deserialization.
     */
    enum class State {
        REQUESTED,
        PENDING,
        FULFILLED,
        DECLINED,
        EXPIRED,
        REMOVED
    }
}
