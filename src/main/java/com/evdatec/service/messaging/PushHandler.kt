package com.evdatec.service.messaging

import api.AccountApi
import app.account2.AccountManager
import app.network.ErrorListener
import com.evdatec.data.dto.api.account.request.FirebaseTokenRequest
import token.TokenHolder

/**
 * Takes each push token the messaging service is given: keeps it, and registers it for the
 * signed-in account. The registration's result is ignored.
 */
class PushHandler(
    private val tokenHolder: TokenHolder,
    private val accountManager: AccountManager,
    private val accountApi: AccountApi
) {

    fun tokenRegeneration(token: String) {
        tokenHolder.setToken(token)
        if (accountManager.isLoggedIn()) {
            accountApi.registerFirebaseToken(
                FirebaseTokenRequest(accountManager.getToken(), token),
                ErrorListener.NoOpErrorListener()
            )
        }
    }
}
