/*
 * Card detail DTO whose secondary constructor turns a V3 payment method into the display form the
 * account response uses.
 */
package com.evdatec.data.dto.api.account.response

import com.evdatec.data.dto.api.account.v3.response.PaymentMethodResponse
import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
data class AccountCardDetailsResponse(
    @SerializedName("Id")
    val id: Long?,
    val idV3: String?,

    @SerializedName("CardLast4")
    val cardLast4: String?,
    val ccToken: String?,

    @SerializedName("ExpDate")
    val expDate: String?,

    @SerializedName("Name")
    val name: String?,

    @SerializedName("CardType")
    val cardType: String?,

    @SerializedName("Active")
    val isActive: Boolean?,

    @SerializedName("Default")
    val isDefault: Boolean?,

    val address: String?,
    val zipcode: String?

) {
    /**
     * Masks the number as xxxx-xxxx-xxxx plus the last four digits and fixes id at 0 and isActive
     * at true. expDate is a two-digit month followed by the year minus 2000: for example, month 7
     * and year 2031 give "07" and "31", so "0731".
     */
    constructor(paymentMethod: PaymentMethodResponse) : this(
        id = 0,
        idV3 = paymentMethod.id,
        cardLast4 = "xxxx-xxxx-xxxx-${paymentMethod.lastFour}",
        ccToken = paymentMethod.token,
        expDate = "${
            paymentMethod.expireMonth.toString().padStart(2, '0')}${
            paymentMethod.expireYear
                ?.minus(2000)
        }",
        name = paymentMethod.nameOnCard,
        cardType = paymentMethod.cardType,
        isActive = true,
        isDefault = paymentMethod.defaultInd,
        address = paymentMethod.address,
        zipcode = paymentMethod.postalCode,
    )
}
