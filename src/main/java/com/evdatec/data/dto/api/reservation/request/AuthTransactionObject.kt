/*
 * Holds the fields of a transaction authorisation request: token, order, location, amount, card,
 * rate and browser details, each sent under an upper-case JSON key through Gson. Defaults give ID
 * "-1", UI source "1", colour depth 32, Java disabled and zero for the screen and time-zone
 * values.
 */
package com.evdatec.data.dto.api.reservation.request

import com.google.gson.annotations.SerializedName

data class AuthTransactionObject(

    @SerializedName("TOKEN")
    var token: String? = null,

    @SerializedName("ORDID")
    var orderId: String? = null,

    @SerializedName("ID")
    var id: String = "-1",

    @SerializedName("LOC")
    var locationId: String? = null,

    @SerializedName("AMT")
    var amount: String? = null,

    @SerializedName("ISOLANGCODE")
    var languageCode: String? = null,

    @SerializedName("INVOICE")
    var inVoice: Boolean = false,

    @SerializedName("CCID")
    var creditCardId: String? = null,

    @SerializedName("RATEID")
    var rateId: String? = null,

    @SerializedName("UISOURCE")
    var uiSource: String? = "1",

    @SerializedName("BROWSERCOLORDEPTH")
    var browserColorDepth: Int? = 32,

    @SerializedName("BROWSERJAVAENABLED")
    var browserJavaEnabled: Boolean = false,

    @SerializedName("BROWSERLANGUAGE")
    var browserLanguageCode: String? = null,

    @SerializedName("BROWSERSCREENHEIGHT")
    var browserScreenHeight: Int? = 0,

    @SerializedName("BROWSERSCREENWIDTH")
    var browserScreenWidth: Int? = 0,

    @SerializedName("BROWSERTIMEZONE")
    var browserTimeZone: Int? = 0

) {
    /**
     * Assigns one value to both languageCode and browserLanguageCode, so the ISOLANGCODE and
     * BROWSERLANGUAGE keys always match.
     */
    fun updateLanguageCodes(languageCode: String?) {
        this.languageCode = languageCode
        this.browserLanguageCode = languageCode
    }
}
