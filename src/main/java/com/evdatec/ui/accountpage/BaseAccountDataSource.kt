package com.evdatec.ui.accountpage

import com.evdatec.R

/**
 * Data of the account page: the help and info URLs, the account's state and the sign-out flow.
 * The subclass reports results to the callbacks set with setCallbacks.
 */
abstract class BaseAccountDataSource {

    private var callbacks: AccountPageCallbacks? = null

    abstract fun getFaqUrl(): String

    abstract fun getContactUsUrl(): String

    abstract fun getPayAFineUrl(): String

    abstract fun getVersionCode(): Int

    abstract fun getBaseUrl(): String

    abstract fun isTestMode(): Boolean

    /**
     * True while a sign-out request runs: signIn raises the flag and every outcome lowers it.
     */
    abstract fun isSignedIn(): Boolean

    abstract fun hasActiveReservation(): Boolean

    abstract fun hasSession(): Boolean

    abstract fun signIn()

    fun setCallbacks(callbacks: AccountPageCallbacks) {
        this.callbacks = callbacks
    }

    fun view(): AccountPageCallbacks? = callbacks

    fun signOut() = signIn()

    val isLoading: Boolean
        get() = isSignedIn()

    // Its own JVM name: the subclass has a private isLoggedIn() of its own.
    val isLoggedIn: Boolean
        @JvmName("hasLoggedInSession") get() = hasSession()

    val qrValue: String
        get() = getFaqUrl()

    val retryValue: String
        get() = getContactUsUrl()

    val promotionsValue: String
        get() = getPayAFineUrl()

    val backValue: String
        get() = getBaseUrl()

    val privacyMessageRes: Int
        get() = R.string.privacy_policy_url

    val isCreditCardsHidden: Boolean
        get() = isTestMode()

    val isLoginButtonVisible: Boolean
        get() = hasActiveReservation()
}
