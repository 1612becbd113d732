/*
 * Keeps the latest Boleto from the form and checks it with one validator per field. The model
 * answers loadBoleto through the BoletoView callbacks, and every showBoleto or updateBoleto stores
 * the boleto and sets the submit button's activation again. validateAndSubmit either hands a valid
 * boleto to the model or pushes every field's error resource to the activity.
 */
package com.evdatec.ui.mypurchase.boleto

import com.evdatec.domain.model.account.Boleto
import validation.CnpjValidator
import validation.InputValidator

class BoletoPaymentPresenterImpl(
    private val view: BoletoRouter,
    private val model: BoletoPresenter
) : BoletoPaymentPresenter(view, model), BoletoView {

    /**
     * Set by showBoleto or updateBoleto; isFormValid reads it, so one of those must run first or
     * the lateinit read throws.
     */
    private lateinit var boletoInfo: Boleto

    /**
     * The document number gets CnpjValidator, and the other six fields get InputValidator, each
     * with its own error resources.
     */
    private val documentNumberValidator = CnpjValidator(2132018178, 2132018177)
    private val zipCodeValidator = InputValidator(2132017329, -1)
    private val streetValidator = InputValidator(2132017327, -1)
    private val streetNumberValidator = InputValidator(2132017328, -1)
    private val districtValidator = InputValidator(2132017325, -1)
    private val cityValidator = InputValidator(2132017323, -1)
    private val stateValidator = InputValidator(2132017326, -1)

    override fun loadBoleto() {
        model.loadBoleto()
    }

    override fun showBoleto(boleto: Boleto) {
        boletoInfo = boleto
        view.navigateToBoleto(boleto)
        updateButtonState()
    }

    /**
     * With neither a saved boleto nor a CNPJ account there is nothing to show, so the screen
     * closes.
     */
    override fun showBoletoError() {
        view.close()
    }

    /**
     * Called after the model saves the boleto: it sets RESULT_OK and then finishes the screen.
     */
    override fun showLoading() {
        view.navigateBack()
        view.close()
    }

    private fun bindBoletoToView() {
        view.showFee(documentNumberValidator.getErrorRes(boletoInfo.documentNr))
        view.showInstallment(zipCodeValidator.getErrorRes(boletoInfo.zipCode))
        view.showPaymentStep(cityValidator.getErrorRes(boletoInfo.city))
        view.showAmount(streetValidator.getErrorRes(boletoInfo.street))
        view.showDiscount(streetNumberValidator.getErrorRes(boletoInfo.streetNr))
        view.showBarcode(districtValidator.getErrorRes(boletoInfo.district))
        view.showPaymentStep(cityValidator.getErrorRes(boletoInfo.city))
        view.showDueDate(stateValidator.getErrorRes(boletoInfo.state))
    }

    override fun updateBoleto(boleto: Boleto) {
        boletoInfo = boleto
        updateButtonState()
    }

    private fun updateButtonState() {
        view.setDownloadEnabled(isFormValid())
    }

    /**
     * Stops at the first failing field; for example, a bad zip code means street, number,
     * district, city and state are never checked.
     */
    private fun isFormValid(): Boolean {
        return documentNumberValidator.isValid(boletoInfo.documentNr) &&
               zipCodeValidator.isValid(boletoInfo.zipCode) &&
               streetValidator.isValid(boletoInfo.street) &&
               streetNumberValidator.isValid(boletoInfo.streetNr) &&
               districtValidator.isValid(boletoInfo.district) &&
               cityValidator.isValid(boletoInfo.city) &&
               stateValidator.isValid(boletoInfo.state)
    }

    override fun validateAndSubmit() {
        if (isFormValid()) {
            model.bindBoleto(boletoInfo)
        } else {
            // Bind the boleto data to the view to trigger error display
            bindBoletoToView()
        }
    }

}
