package parkyougo

import app.account2.AccountManager
import app.mvp.LifecycleHandler

/**
 * The signed-in account's Park-You-Go code; it can be used only with a payment card on the
 * account.
 */
class ParkYouGoModel(
    private val accountManager: AccountManager,
    private val paymentManager: AccountManager
) : LifecycleHandler() {

    fun hasPaymentMethod(): Boolean = paymentManager.hasPaymentMethods()

    fun getQrCode(): String = accountManager.accountKey
}
