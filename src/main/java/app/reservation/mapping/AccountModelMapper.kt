/*
 * Converts the account service's response objects into the domain's account models by copying each
 * field across. The account mapping calls the card and holder-detail mappings for its nested
 * parts. The constructor is private, so code reaches one shared instance through three companion
 * accessors.
 */
package app.reservation.mapping

import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.response.AccountCardDetailsResponse
import com.evdatec.data.dto.api.account.response.ParkingIndividualDetailResponse
import com.evdatec.domain.model.account.AccountCardDetailsModel
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.account.ParkingIndividualDetailModel

/**
 * Maps the account service's account (and its cards and holder details) to the domain models the
 * app keeps.
 */
class AccountModelMapper private constructor() {

    /**
     * Null holder details or a null card list stay null in the model. Each card in a present list
     * is mapped in order, so a list of two cards gives two card models.
     */
    fun map(from: AccountApiCallResponse): AccountModel =
        AccountModel(
            id = from.id,
            emailAddress = from.emailAddress,
            isLogin = from.isLogin,
            status = from.status,
            parkingIndividualDetail = from.parkingIndividualDetail?.let { map(it) },
            accountCardDetail = from.accountCardDetail?.map { map(it) },
            token = from.token,
            eDataLocationId = from.eDataLocationId,
            excludeFields = from.excludeFields,
            accountKey = from.accountKey,
            notificationsOn = from.notificationsOn,
            promotions = from.promotions
        )

    /**
     * The arguments are positional, so their order must match the model constructor's parameters;
     * swapping two fields of the same type would still compile but mix their values.
     */
    fun map(from: AccountCardDetailsResponse): AccountCardDetailsModel =
        AccountCardDetailsModel(
            from.id,
            from.idV3,
            from.cardLast4,
            from.ccToken,
            from.expDate,
            from.name,
            from.cardType,
            from.isActive,
            from.isDefault,
            from.address,
            from.zipcode
        )

    /**
     * Unlike every other field here, a null vehicle list becomes an empty list, so readers of the
     * model always get a list even when the service sends none.
     */
    fun map(from: ParkingIndividualDetailResponse): ParkingIndividualDetailModel =
        ParkingIndividualDetailModel(
            id = from.id,
            idV3 = from.idV3,
            firstName = from.firstName,
            lastName = from.lastName,
            state = from.state,
            country = from.country,
            emailAddress = from.emailAddress,
            phone = from.phone,
            billingAddress1 = from.billingAddress1,
            billingAddress2 = from.billingAddress2,
            billingCity = from.billingCity,
            billingState = from.billingState,
            billingPostalCode = from.billingPostalCode,
            billingDistrict = from.billingDistrict,
            billingStreetNr = from.billingStreetNr,
            billingCountry = from.billingCountry,
            vehicles = from.vehicles ?: listOf(),
            deliveryAddress = from.deliveryAddress,
            deliveryAddress2 = from.deliveryAddress2,
            deliveryCity = from.deliveryCity,
            deliveryState = from.deliveryState,
            deliveryDistrict = from.deliveryDistrict,
            deliveryStreetNr = from.deliveryStreetNr,
            deliveryCountry = from.deliveryCountry,
            deliveryPostCode = from.deliveryPostCode,
            nif = from.nif,
            documentType = from.documentType,
            documentNumber = from.documentNumber
        )

    companion object {
        // The single instance is made when the companion loads; the mapper has no fields, so one
        // instance can serve every caller.
        private val instance = AccountModelMapper()

        // getInstance, create and mapper all return this same instance; create makes no new
        // mapper.
        @JvmStatic
        fun getInstance(): AccountModelMapper = instance

        @JvmStatic
        fun create(): AccountModelMapper = instance

        @JvmStatic
        fun mapper(): AccountModelMapper = instance
    }
}
