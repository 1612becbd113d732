/*
 * Declares what the activity calls: loadBoleto at start, updateBoleto on each edit and
 * validateAndSubmit on submit; getTag names the presenter for initPresenter.
 */
package com.evdatec.ui.mypurchase.boleto

import com.evdatec.domain.model.account.Boleto
import app.mvp.BasePresenter

abstract class BoletoPaymentPresenter(
    view: BoletoRouter,
    model: BoletoPresenter
) : BasePresenter<BoletoRouter, BoletoPresenter>(view, model) {

    companion object {
        private val TAG: String = BoletoPaymentPresenter::class.java.simpleName
        fun getTag(): String = TAG
    }

    abstract fun loadBoleto()

    abstract fun updateBoleto(boleto: Boleto)

    abstract fun validateAndSubmit()
}
