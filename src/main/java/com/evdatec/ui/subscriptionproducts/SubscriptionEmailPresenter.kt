/*
 * Passes the email from the given UserInfo to the view and forwards close and contact taps to it;
 * each call does nothing when no view is attached.
 */
package com.evdatec.ui.subscriptionproducts

import com.evdatec.domain.model.account.UserInfo

class SubscriptionEmailPresenter(
    view: SubscriptionEmailView,
    model: SubscriptionEmailModel,
    private val userInfo: UserInfo
) : BaseSubscriptionEmailPresenter(
    view,
    model
) {

    override fun showEmail() {
        getView()?.showEmailAddress(userInfo.email)
    }

    override fun onCloseClicked() {
        getView()?.close()
    }

    override fun onContactClicked() {
        getView()?.showContactOptions()
    }
}
