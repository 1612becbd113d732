/*
 * Abstract presenter binding LazQrCodeView to the model contract, listing the UI events the
 * activity forwards: the two switch changes, the add-card and back buttons, and resume.
 */
package com.evdatec.ui.accountpage.accountlazqrcode

import app.mvp.BasePresenter

abstract class AccountLazQrCodePresenter(
    view: LazQrCodeView,
    model: AccountLazQrCodeModelContract
) : BasePresenter<LazQrCodeView, AccountLazQrCodeModelContract>(view, model) {

    abstract fun onSecondSwitchChanged(active: Boolean)

    abstract fun onFirstSwitchChanged(active: Boolean)

    abstract fun onAddCardClicked()

    abstract fun onBackClicked()
    abstract fun onViewResumed()
}
