/*
 * Supplies the boleto for the form and stores the submitted one on the current reservation. It
 * reports back through the attached BoletoView, which is the presenter; the casts throw if any
 * other view is attached.
 */
package com.evdatec.ui.mypurchase.boleto

import app.account2.AccountManager
import com.evdatec.domain.model.account.Boleto
import com.evdatec.manager.ReservationManager

class DefaultBoletoPaymentModel(
    private val reservationManager: ReservationManager,
    private val accountManager: AccountManager
) : BoletoPresenter() {

    override fun loadBoleto() {
        val boleto = reservationManager.getReservation().boletoInfo
        // A boleto saved by an earlier bindBoleto takes precedence over account data.
        if (boleto != null) {
            (getView() as BoletoView).showBoleto(boleto)
        } else {
            loadBoletoFromAccount()
        }
    }

    private fun loadBoletoFromAccount() {
        val documentType = accountManager.getAccount().documentType
        val documentNumber = accountManager.getAccount().documentNumber
        // Only a CNPJ account with a non-blank number gets a boleto built from that number;
        // anything else closes the screen through showBoletoError.
        if (documentType == "CNPJ" && !documentNumber.isNullOrBlank()) {
            val boleto = Boleto(documentNumber)
            (getView() as BoletoView).showBoleto(boleto)
        } else {
            (getView() as BoletoView).showBoletoError()
        }
    }

    override fun bindBoleto(boleto: Boleto) {
        reservationManager.getReservation().boletoInfo = boleto
        (getView() as BoletoView).showLoading()
    }

}
