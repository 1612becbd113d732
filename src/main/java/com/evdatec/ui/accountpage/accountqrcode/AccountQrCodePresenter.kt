/*
 * Declares the QR screen presenter, which ties a QrCodeView to a QrCodePresenter model and handles
 * three view events.
 */
package com.evdatec.ui.accountpage.accountqrcode

import app.mvp.BasePresenter

abstract class AccountQrCodePresenter(view: QrCodeView, model: QrCodePresenter) : BasePresenter<QrCodeView, QrCodePresenter>(view, model){
    abstract fun onViewShown()
    abstract fun onAddCreditCardClicked()
    abstract fun onCloseClicked()
}
