/*
 * Decides what the QR area shows and keeps the switch states in the preference store.
 * fetchSubscriptions loads the account's subscriptions and, on success or failure alike, stores
 * the list and asks the view to redraw. refreshQrCode then picks between an error message and a
 * token signed with MacKey. All output goes through the view cast to LazQrCodeDialogView, which
 * AccountLazQrCodePresenterImpl implements.
 */
package com.evdatec.ui.accountpage.accountlazqrcode

import app.account2.AccountManager
import android.os.Build
import app.network.ErrorListener
import codec.Encoder
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.subscriptions.response.SubscriptionResponse
import com.evdatec.data.services.old.base.ServiceMarker
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.google.gson.Gson
import com.google.gson.JsonElement
import crypto.MacKey
import encoding.AndroidBase64Encoder
import encoding.Base64Encoder
import encoding.ByteListDecoder
import api.SubscriptionsApi
import app.util2.DateUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class AccountLazQrCodeModel(
    private val accountManager: AccountManager,
    private val sharedPreferenceProvider: PreferenceStore,
    private val subscriptionsServiceAPI: SubscriptionsApi
) : AccountLazQrCodeModelContract() {

    companion object

    // Character codes of the signing key (placeholder values)
    private val keyCodes = listOf<Int>(
        0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30,
        0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30
    )

    /**
     * Replaced on every fetch callback; it starts empty, so before the first response only the
     * guest flag can produce a token.
     */
    private var subscriptions: List<SubscriptionResponse> = listOf()

    override fun fetchSubscriptions() {
        // Every outcome ends in onSubscriptions; API, network and other failures pass an empty
        // list, so the screen still redraws and falls back to the guest flag alone.
        subscriptionsServiceAPI.fetchSubscriptions(getAccountId(), object : ServiceMarker, ErrorListener {
            override fun onResponse(response: JsonElement) =
                onSubscriptions(Gson().fromJson(response, Array<SubscriptionResponse>::class.java).toList())

            override fun onApiError(apiException: ApiException) = onSubscriptions(listOf())

            override fun onFailure() = onSubscriptions(listOf())

            override fun onNetworkError() = onSubscriptions(listOf())
        })
    }

    /**
     * Keeps the account's subscriptions (none when they could not be loaded) and draws the code.
     */
    private fun onSubscriptions(subscriptionResponses: List<SubscriptionResponse>) {
        subscriptions = subscriptionResponses
        (view as LazQrCodeDialogView).showQrCodeDialog()
    }

    override fun refreshQrCode() {
        val now = DateUtils.now().toEpochSecond().toString()

        // The checks run in order: a blank account id is an error even when the guest flag is set,
        // the guest flag wins over subscriptions (LAZP), an active subscription gives LAZS, and
        // otherwise the laz_active_error message is shown.
        if (getAccountId().isBlank()) {
            showErrorResId(R.string.account_secret_error)
        } else if (isLazEnabled()) {
            showMessage(generateToken("LAZP", getAccountId(), now))
        } else if (hasActiveSubscription(subscriptions)) {
            showMessage(generateToken("LAZS", getAccountId(), now))
        } else {
            showErrorResId(R.string.laz_active_error)
        }
    }

    override fun updateLazSwitch() {
        (view as LazQrCodeDialogView).setQrVisible(isLazEnabled())
    }

    override fun refreshSwitchState() {
        (view as LazQrCodeDialogView).setRefreshEnabled(sharedPreferenceProvider.hasAccount())
    }

    override fun saveFirstSwitch(checked: Boolean) {
        sharedPreferenceProvider.setFlag(checked)
    }

    override fun saveSecondSwitch(checked: Boolean) {
        // Example: checking the switch without a credit card stores false, redraws, then opens the
        // add-card dialog; with a card it stores true and only redraws.
        val hasAccount = accountManager.hasCreditCard()
        sharedPreferenceProvider.setGuest(checked && hasAccount)
        (view as LazQrCodeDialogView).showQrCodeDialog()

        if (!hasAccount) {
            (view as LazQrCodeDialogView).dismissDialog()
        }
    }

    private fun generateToken(type: String, accountId: String, now: String): String {
        // The key bytes come from keyCodes via ByteListDecoder and are paired with a Base64
        // encoder; the signed message is type:accountId:seconds, e.g. "LAZS:42:1000", and the
        // result bytes are read back as a string.
        val key = MacKey(ByteListDecoder().decode(keyCodes), createEncoder())
        return key.computeMac("$type:$accountId:$now".toByteArray()).decodeToString()
    }

    private fun getAccountId(): String {
        return accountManager.getAccount().idV3
    }

    private fun createEncoder(): Encoder<ByteArray, ByteArray> {
        // API 26 (O) and newer use Base64Encoder; older devices use AndroidBase64Encoder.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64Encoder()
        } else {
            AndroidBase64Encoder()
        }
    }

    private fun showErrorResId(codeResId: Int) {
        (view as LazQrCodeDialogView).showStatusRes(codeResId)
    }

    private fun showMessage(token: String) {
        (view as LazQrCodeDialogView).showQrMessage(token)
    }

    private fun hasActiveSubscription(subscriptionResponses: List<SubscriptionResponse>): Boolean {
        val now = ZonedDateTime.now()
        // State is compared case-insensitively, so "ACTIVE" and "active" both count.
        val activeSubscriptions: List<SubscriptionResponse> = subscriptionResponses.filter {
            it.state.equals("Active", ignoreCase = true)
        }
        // Effective dates are read as month/day/year with a 24-hour clock in the device's zone; a
        // string in any other form makes parse throw out of this method.
        val formatter = DateTimeFormatter
            .ofPattern("MM/dd/yyyy HH:mm:ss")
            .withZone(ZoneId.systemDefault())

        return activeSubscriptions.any {
            val effectiveDate = ZonedDateTime.parse(it.effectiveDate, formatter)
            // Not after now means a subscription starting exactly now already counts.
            !effectiveDate.isAfter(now)
        }
    }

    private fun isLazEnabled() = sharedPreferenceProvider.isGuest()
}
