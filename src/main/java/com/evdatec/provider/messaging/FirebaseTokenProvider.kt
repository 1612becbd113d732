/*
 * Keeps one process-wide token. On first access it asks Firebase for the instance id and stores
 * the token when that succeeds, and setToken can replace it at any time.
 */
package com.evdatec.provider.messaging

import token.TokenHolder
import com.google.firebase.iid.FirebaseInstanceId

class FirebaseTokenProvider private constructor(): TokenHolder {
    companion object {
        val instance: TokenHolder by lazy { FirebaseTokenProvider() }
    }

    private var token: String? = null

    init {
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result -> token = result.token }
    }

    override fun setToken(token: String) {
        this.token = token
    }

    /**
     * Returns null until the Firebase request succeeds or setToken is called.
     */
    override fun getToken(): String? {
        return this.token
    }
}
