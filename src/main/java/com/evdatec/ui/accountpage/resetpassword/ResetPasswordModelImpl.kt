/*
 * Sends the password-reset request for an address and loads the signed-in user's data on resume.
 * Each outcome is reported to getView() cast to ResetPasswordView, an interface that
 * ResetPasswordPresenterImpl implements. Network errors, failures, false responses and API errors
 * with a blank mapped message all end in showError.
 */
package com.evdatec.ui.accountpage.resetpassword

import app.account2.AccountManager
import api.AccountApi
import com.google.gson.JsonElement
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper
import app.network.ErrorListener
import app.util2.AndroidUtils

class ResetPasswordModelImpl(
    accountApi: AccountApi,
    accountManager: AccountManager
) : ResetPasswordPresenter() {
    private val accountApi: AccountApi = accountApi
    private val accountManager: AccountManager = accountManager

    override fun getView(): ResetPasswordView = super.getView() as ResetPasswordView

    override fun sendResetEmail(email: String) {
        accountApi.requestPasswordReset(email, accountManager.getAccountId(), object : ErrorListener {
            override fun onNetworkError() {
                getView().showError()
            }

            override fun onResponse(response: JsonElement) {
                // The body is mapped to a Boolean, and only true counts as success.
                if (isSuccessful(response)) {
                    getView().showSuccess()
                } else {
                    getView().showError()
                }
            }

            private fun isSuccessful(response: JsonElement): Boolean {
                return ResponseJsonMapper.responseToObject(response, Boolean::class.java)
            }

            override fun onFailure() {
                getView().showError()
            }

            override fun onApiError(apiException: ApiException) {
                val errorMessage = ApiErrorMapper.map(apiException)

                // A blank mapped message has nothing to show beside the field, so it falls back to
                // the generic failure path.
                if (AndroidUtils.isBlank(errorMessage)) {
                    onFailure()
                } else {
                    getView().showEmailError(errorMessage)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        loadUserInfo()
    }

    private fun loadUserInfo() {
        // When logged in, the stored user info prefills the form; otherwise navigateBack is
        // reported instead.
        if (accountManager.isLoggedIn()) {
            getView().showUserInfo(accountManager.getUserInfo())
        } else {
            getView().navigateBack()
        }
    }
}
