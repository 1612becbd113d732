/*
 * Turns a JSON account response into a saved account: Gson reads the tree into
 * AccountDataV3Response, which is wrapped, mapped to an account model and stored by AccountManager
 * together with the preference store.
 */
package com.evdatec.ui.login

import app.account2.AccountManager
import app.reservation.mapping.AccountModelMapper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.localstorage.sharedpreference.PreferenceStore

abstract class LoginResponseParser {

    companion object {
        fun handleAccountResponse(
            responseJson: JsonElement,
            accountManager: AccountManager,
            preferenceManager: PreferenceStore
        ) {
            // The !! throws NullPointerException when Gson returns null, as it does for a JSON
            // null element.
            val responseBody = Gson().fromJson(responseJson, AccountDataV3Response::class.java)!!
            val response = AccountApiCallResponse(responseBody)
            accountManager.saveAccount(AccountModelMapper.getInstance().map(response), preferenceManager)
        }
    }
}
