/*
 * Presenter that validates submitted fields, asks the model to save or skip, and translates the
 * model's outcomes into the activity's callbacks. It also implements the view interface the model
 * reports to, so errors, saving and session wiping all end up here as calls on view. initialize
 * must run first: it stores the launcher flag that hideLoading reads, and it hides every section
 * before revealing the missing ones.
 */
package com.evdatec.ui.missingaccountinformation

import validation.CnpjValidator
import validation.CpfValidator
import validation.InputValidator
import com.evdatec.R
import com.evdatec.ui.missingaccountinformation.field.MissingAccountInformationField

class MissingAccountInformationPresenterImpl(
    model: MissingAccountInformationPresenter,
    view: MissingAccountInformationCallbacks
) : MissingAccountInformationPresenter2(view, model),
    MissingAccountInformationView {

    private var missingFields = listOf<AccountInfoType>()
    /**
     * Set by initialize; hideLoading reads it to choose between opening the main screen and
     * finishing.
     */
    private var isFromLauncher = false

    /**
     * Each validator receives its error resource ids here; getErrorRes later picks one for a given
     * value.
     */
    private val cpfValidator = CpfValidator(R.string.My_Account_Dashboard_CPF_Error, R.string.My_Account_Dashboard_CPF_Format_Error)
    private val cnpjValidator = CnpjValidator(R.string.My_Account_Dashboard_CNPJ_Field_Empty, R.string.My_Account_Dashboard_CNPJ_Format_Error)
    private val phoneValidator = InputValidator(R.string.My_Account_Dashboard_Phone_Error)

    override fun initialize(isFromLauncher: Boolean) {
        this.isFromLauncher = isFromLauncher
        // Resets the screen by hiding the group view, the document field, and the phone input with
        // its subtitle, so only what showMissingFields reveals stays visible.
        view?.apply {
            onCancelClicked()
            onCloseClicked()
            onContinueClicked()
        }
        // Reveals one section per missing type, in the model's order (phone, then document).
        showMissingFields(getLifecycle().getItems())
    }

    private fun showMissingField(type: AccountInfoType){
        view?.apply {
            when (type) {
                AccountInfoType.DOCUMENT -> onSubmitClicked()
                AccountInfoType.PHONE_NUMBER -> onBackClicked()
            }
        }
    }

    fun showMissingFields(items: List<AccountInfoType>) {
        items.forEach { showMissingField(it) }
        missingFields = items
    }

    /**
     * showErrorMessage and showToast both hide the group view and pass the text to the same
     * callback.
     */
    override fun showErrorMessage(message: String) {
        view?.apply {
            onCancelClicked()
            onEmailChanged(message)
        }
    }

    override fun showToast(message: String) {
        view?.apply {
            onCancelClicked()
            onEmailChanged(message)
        }
    }

    override fun showFieldError(errorRes: Int) {
        view?.apply {
            onCancelClicked()
            onOptionSelected(errorRes)
        }
    }

    /**
     * Handled the same way as showFieldError: hide the group view, then show the resource message.
     */
    override fun showStepIndicator(errorRes: Int) {
        view?.apply {
            onCancelClicked()
            onOptionSelected(errorRes)
        }
    }

    /**
     * Reported after the account is saved; it opens the main screen however this screen was
     * started.
     */
    override fun showLoading() {
        view?.onSkipClicked()
    }

    /**
     * Reported after local data is wiped. From a launcher start, it opens the main screen as a new
     * task; otherwise it only finishes.
     */
    override fun hideLoading() {
        view?.apply {
            when(isFromLauncher) {
                true -> onSkipClicked()
                false -> onRetryClicked()
            }
        }
    }

    /**
     * Invalid input never reaches the model; valid input shows the group view before the request
     * starts.
     */
    override fun submitFields(fields: List<MissingAccountInformationField>) {
        when(validateFields(fields)) {
            true -> {
                view?.onDismissed()
                getLifecycle().setItems(fields)
            }
            false -> showFieldErrors(fields)
        }
    }

    override fun skipFields() {
        view?.onDismissed()
        getLifecycle().loadAccounts()
    }

    /**
     * map evaluates every field before reducing, so each validator runs even after one fails, and
     * unknown types count as valid. Example: cpf invalid, phone valid → [false, true] → false.
     */
    private fun validateFields(fields: List<MissingAccountInformationField>): Boolean = fields.map {
        when (it.fieldType) {
            "cpf" -> cpfValidator.isValid(it.fieldValue)
            "cnpj" -> cnpjValidator.isValid(it.fieldValue)
            "phone" -> phoneValidator.isValid(it.fieldValue)
            else -> true
        }
    }.reduce { acc, valid -> acc && valid }

    /**
     * Runs for every submitted field, valid ones included; the resource shown is whatever
     * getErrorRes returns for that value.
     */
    private fun showFieldErrors(fields: List<MissingAccountInformationField>) {
        view?.apply {
            fields.forEach {
                when(it.fieldType) {
                    "cpf" -> onPageSelected(cpfValidator.getErrorRes(it.fieldValue))
                    "cnpj" -> onPageSelected(cnpjValidator.getErrorRes(it.fieldValue))
                    "phone" -> onItemRemoved(phoneValidator.getErrorRes(it.fieldValue))
                }
            }
        }
    }
}
