/*
 * Builds the account response shape from a V3 account payload. The constructor parameter is used
 * only by init, which overwrites the Gson-annotated fields through private helpers. Email and
 * names come from the first entry of users. Addresses and vehicles are packed into a
 * ParkingIndividualDetailResponse, and payment methods are filtered down to credit cards before
 * each becomes an AccountCardDetailsResponse. Fields that init does not set keep their declared
 * defaults.
 */
package com.evdatec.data.dto.api.account.response

import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.account.v3.response.AddressResponse
import com.evdatec.data.dto.api.account.v3.response.PaymentMethodResponse
import com.evdatec.domain.model.account.PaymentMethodType
import com.evdatec.domain.model.account.Promotion
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
class AccountApiCallResponse(accountDataV3Response: AccountDataV3Response) {
    /**
     * Has no SerializedName, so Gson matches it by its own field name; init never sets it, so it
     * stays null.
     */
    var eDataLocationId: String? = null

    @SerializedName("ExcludeFields")
    var excludeFields: String? = null

    @SerializedName("Status")
    var status: Int = 0

    @SerializedName("Token")
    var token: String? = null

    @SerializedName("Id")
    var id: String? = null

    @SerializedName("EmailAddress")
    var emailAddress: String? = null

    @SerializedName("IsLogin")
    var isLogin: Boolean = false

    @SerializedName("ParkingIndividualDetail")
    var parkingIndividualDetail: ParkingIndividualDetailResponse? = null

    @SerializedName("AccountCardDetail")
    var accountCardDetail: List<AccountCardDetailsResponse>? = null

    @SerializedName("AccountKey")
    var accountKey: String? = null

    @SerializedName("NotificationsOn")
    var notificationsOn: Boolean = false

    @SerializedName("AccountCoupons")
    var promotions: List<Promotion>? = null

    /**
     * Arguments are positional. Billing fields fill the first group and shipping fields the
     * second. The billing group places zip before its two nulls, while the shipping group places
     * it after country, so any reordering must follow the constructor exactly.
     */
    private fun getParkingIndividualDetailResponse(response: AccountDataV3Response): ParkingIndividualDetailResponse {
        // Destructures by component order, so firstName, lastName and email rely on the user
        // type's second to fourth components; an empty users list throws here.
        val (_, firstName, lastName, email) = response.users[0]
        val billingAddress = response.billingAddress
        val shippingAddress = response.shippingAddress

        return ParkingIndividualDetailResponse(
            0L,
            response.id,
            firstName,
            lastName,
            "",
            "",
            email,
            "",
            getLine1(billingAddress),
            getLine2(billingAddress),
            getCity(billingAddress),
            getState(billingAddress),
            getZip(billingAddress),
            null,
            null,
            getCountry(billingAddress),
            getVehicleData(response),
            getLine1(shippingAddress),
            getLine2(shippingAddress),
            getCity(shippingAddress),
            getState(shippingAddress),
            null,
            null,
            getCountry(shippingAddress),
            getZip(shippingAddress),
            "",
            "",
            "",
        )
    }

    private fun getVehicleData(
        response: AccountDataV3Response
    ): List<VehicleDetailResponse> {
        // A null vehicle list yields an empty list rather than null.
        response.vehicles ?: return ArrayList()

        val vehicles = ArrayList<VehicleDetailResponse>()

        response.vehicles!!.forEach {
            vehicles.add(it.mapToVehicleDetailResponse())
        }

        return vehicles
    }

    private fun getCreditCardData(
        response: AccountDataV3Response
    ): List<AccountCardDetailsResponse> {
        // Entries without a type are removed first, so the non-null assertion in
        // filterNonCreditCards cannot fail on them; a null payment list gives an empty result.
        return response.paymentMethods?.let {
            filterPaymentMethodsWithMissingRequiredFields(it)
                .let(::filterNonCreditCards)
                .map(::AccountCardDetailsResponse)
        } ?: emptyList()
    }

    private fun isNotificationsEnabled(
        response: AccountDataV3Response
    ): Boolean {
        // A null at extended, fieldMap or enableNotification throws a NullPointerException, which
        // is caught and reported as disabled.
        return try {
            response.extended!!.fieldMap.enableNotification!!.value
        } catch (e: NullPointerException) {
            false
        }
    }

    private fun getLine1(
        response: AddressResponse?
    ): String? {
        return response?.line1
    }

    private fun getLine2(
        response: AddressResponse?
    ): String? {
        return response?.line2
    }

    private fun getCity(
        response: AddressResponse?
    ): String? {
        return response?.city
    }

    private fun getState(
        response: AddressResponse?
    ): String? {
        return response?.state
    }

    private fun getZip(
        response: AddressResponse?
    ): String? {
        return response?.zip
    }

    private fun getCountry(
        response: AddressResponse?
    ): String? {
        return response?.country
    }

    /**
     * valueOf throws IllegalArgumentException for a type string that names no PaymentMethodType
     * constant, so one unknown type aborts the whole mapping.
     */
    private fun filterNonCreditCards(
        cards: List<PaymentMethodResponse>
    ) = cards.filter { card ->
        card.paymentMethodType!!
            .let(PaymentMethodType::valueOf) == PaymentMethodType.CREDIT_CARD
    }

    private fun filterPaymentMethodsWithMissingRequiredFields(
        cards: List<PaymentMethodResponse>
    ): List<PaymentMethodResponse> {
        return cards.filter { card ->
            card.paymentMethodType.isNullOrEmpty().not()
        }
    }

    /**
     * Runs after the property initializers, so each value set here replaces the declared default.
     * id is fixed at the constant "1", and the account key and promotions are reset to empty.
     */
    init {
        val (_, _, _, email) = accountDataV3Response.users[0]

        id = "1"
        emailAddress = email
        isLogin = true
        parkingIndividualDetail = getParkingIndividualDetailResponse(accountDataV3Response)
        accountCardDetail = getCreditCardData(accountDataV3Response)
        accountKey = ""
        notificationsOn = isNotificationsEnabled(accountDataV3Response)
        promotions = emptyList()
    }
}
