/*
 * Holds the values gathered during one card-tokenization round and turns them into request fields
 * and a card model. The presenter sets the order id, signature and PSP id as its calls succeed,
 * then buildPostParams puts them into a key-sorted map. Later it stores the returned parameters,
 * which toAccountCardModel maps using one of two key sets, chosen by the tokenized flag.
 * buildTokenRequestParams stands apart and builds its map from its arguments alone.
 */
package app.payment

import app.payment2.IngenicoPspProvider
import com.evdatec.domain.model.payment.LazAccountCardModel
import com.evdatec.domain.model.payment.PSPConfig
import java.util.HashMap
import java.util.TreeMap

class PaymentFormData {

    companion object {

        fun buildTokenRequestParams(
            orderId: String,
            locationId: String,
            htmlUrl: String,
            acceptUrl: String,
            exceptionUrl: String,
            languageCode: String
        ): Map<String, String> {
            // A HashMap, so the iteration order of the returned fields is not defined, unlike the
            // TreeMap in buildPostParams.
            val fields = HashMap<String, String>()

            fields["oid"] = orderId
            fields["locid"] = locationId
            fields["mode"] = "tkn"

            fields["LAYOUT.LANGUAGE"] = languageCode
            fields["LAYOUT.TEMPLATENAME"] = htmlUrl

            fields["PARAMETERS.ACCEPTURL"] = acceptUrl
            fields["PARAMETERS.EXCEPTIONURL"] = exceptionUrl

            return fields
        }

    }

    private var orderId: String? = null
    private var pspId: String? = null
    private var shaSignature: String? = null
    private var responseParams: Map<String, String> = HashMap()
    private var tokenized = false

    fun buildPostParams(
        templateName: String?,
        acceptUrl: String?,
        exceptionUrl: String?,
        languageCode: String?
    ): Map<String, String?> {
        // TreeMap orders keys by case-sensitive string comparison, so ShaSignature.ShaSign sorts
        // after all the upper-case keys; a value stays null for any setter not yet called.
        val fields = TreeMap<String, String?>()

        fields["ACCOUNT.PSPID"] = pspId
        fields["ALIAS.ORDERID"] = orderId
        fields["CARD.PAYMENTMETHOD"] = "CreditCard"
        fields["LAYOUT.LANGUAGE"] = languageCode
        fields["LAYOUT.TEMPLATENAME"] = templateName
        fields["ShaSignature.ShaSign"] = shaSignature

        fields["PARAMETERS.ACCEPTURL"] = acceptUrl
        fields["PARAMETERS.EXCEPTIONURL"] = exceptionUrl

        return fields
    }

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun setPspId(pspId: String?) {
        this.pspId = pspId
    }

    fun setShaSignature(shaSignature: String?) {
        this.shaSignature = shaSignature
    }

    fun setResponseParameters(queryParameters: Map<String, String>) {
        responseParams = queryParameters
    }

    fun toAccountCardModel(langCode: String, currencyCode: String?): LazAccountCardModel =
        LazAccountCardModel().apply {
            // If no parameters were stored, responseParams is the initial empty map and every card
            // field below comes out null. A missing key in nickName is interpolated as the text
            // null; for example, no holder name with brand X gives "null X".
            id = -1L
            if (tokenized) {
                ccToken = responseParams["ALIAS"]
                expDate = responseParams["ED"]
                cardType = responseParams["BRAND"]
                cardLast4 = responseParams["CARDNO"]
                name = responseParams["CN"]
                nickName = "${responseParams["CN"]} ${responseParams["BRAND"]}"
            } else {
                ccToken = responseParams["Alias.AliasId"]
                expDate = responseParams["Card.ExpiryDate"]
                cardType = responseParams["Card.Brand"]
                cardLast4 = responseParams["Card.CardNumber"]
                name = responseParams["Card.CardHolderName"]
                nickName = "${responseParams["Card.CardHolderName"]} ${responseParams["Card.Brand"]}"
            }
            // The name comes from a provider built on a fresh default PSPConfig, not from the
            // configuration the presenter uses.
            cardProcessor = IngenicoPspProvider(PSPConfig()).providerName()
            iSOLangCode = langCode
            active = true
            cardMode = currencyCode
        }

    fun markTokenized() {
        // One-way: nothing clears the flag, so once it is set, every later toAccountCardModel call
        // reads the short upper-case keys.
        tokenized = true
    }

}
