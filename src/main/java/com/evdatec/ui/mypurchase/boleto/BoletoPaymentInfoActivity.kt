/*
 * Shows a form for a boleto's document number and billing address, filled in by the presenter and
 * sent back through it. The activity acts as the BoletoRouter: the presenter pushes field text via
 * navigateToBoleto, one error per field through the show methods, and button activation via
 * setDownloadEnabled. Each text edit rebuilds a Boleto from all fields and hands it to
 * updateBoleto. The submit button calls updateBoleto and then validateAndSubmit. The state field
 * shows a display name while the Boleto carries a state code, converted both ways through State
 * for Brazil, and the user sets it through a picker activity whose result arrives in
 * onActivityResult.
 */
package com.evdatec.ui.mypurchase.boleto

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.evdatec.Indigo
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.edittext.SignUpInputTextField
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.location.Country
import com.evdatec.model.parcel.location.State
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.signup.address.location.LocationItemListActivity
import app.util2.AndroidUtils
import viewbinding.BoletoPaymentInfoBinding

class BoletoPaymentInfoActivity : BaseActivity<BoletoPaymentPresenter>(), BoletoRouter {

    /**
     * NONE skips synchronization, so the first read must happen on a single thread; setContentView
     * in onCreate is that first read and inflates the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { BoletoPaymentInfoBinding.inflate(layoutInflater) }

    companion object {
        private val TAG = BoletoPaymentInfoActivity::class.java.simpleName

        // Request code for picking a state from the location list
        private const val REQUEST_SELECT_STATE = 885
    }

    /**
     * Builds the model from the app-wide reservation and account managers and passes this activity
     * as the view the presenter drives.
     */
    override fun createPresenter(): BoletoPaymentPresenter {
        val dependencies = Indigo.getAppDependencies()
        val model = DefaultBoletoPaymentModel(
            reservationManager = dependencies.reservationManager,
            accountManager = dependencies.accountManager
        )
        return BoletoPaymentPresenterImpl(this, model)
    }

    /**
     * The button stays enabled so a click always reaches validateAndSubmit, which shows field
     * errors when the form is invalid; only the activated look follows form validity.
     */
    override fun setDownloadEnabled(enabled: Boolean) {
        val buttonState = ButtonUiState.Builder()
            .setEnabled(true)
            .setLoading(false)
            .setActivated(enabled)
            .build()
        binding.submitButton.setButtonState(buttonState)
    }

    /**
     * Each show method routes one error resource to a fixed field: showPaymentStep to city,
     * showInstallment to zip code, showDueDate to state, showBarcode to district, showAmount to
     * street, showDiscount to street number and showFee to document number.
     */
    override fun showPaymentStep(errorRes: Int) {
        binding.cityField.setError(errorRes)
    }

    override fun showInstallment(errorRes: Int) {
        binding.zipCodeField.setError(errorRes)
    }

    override fun showDueDate(errorRes: Int) {
        binding.stateField.setError(errorRes)
    }

    override fun showBarcode(errorRes: Int) {
        binding.districtField.setError(errorRes)
    }

    override fun showAmount(errorRes: Int) {
        binding.streetField.setError(errorRes)
    }

    override fun showDiscount(errorRes: Int) {
        binding.streetNumberField.setError(errorRes)
    }

    override fun showFee(errorRes: Int) {
        binding.documentNumberField.setError(errorRes)
    }

    override fun close() {
        finish()
    }

    /**
     * Only records RESULT_OK; the presenter calls close right after, so the result is set before
     * finish.
     */
    override fun navigateBack() {
        setResult(RESULT_OK)
    }

    /**
     * Fills every field from the boleto and turns its state code into the display name; a code
     * with no matching state leaves the state field empty.
     */
    override fun navigateToBoleto(boleto: Boleto) {
        binding.cityField.setText(boleto.city)
        binding.documentNumberField.setText(boleto.documentNr)
        binding.districtField.setText(boleto.district)
        binding.streetField.setText(boleto.street)
        binding.streetNumberField.setText(boleto.streetNr)
        binding.stateField.setText(getStateNameFromCode(boleto.state, getCountry()))
        binding.zipCodeField.setText(boleto.zipCode)
    }

    override fun initViews() {
        initPresenter(this, TAG, BoletoPaymentPresenter.getTag())
    }


    /**
     * Snapshot of the current field text. The state name is mapped back to a code, and a name with
     * no match becomes an empty code that stateValidator then judges.
     */
    private fun boletoFrom(): Boleto = Boleto(
        documentNr = binding.documentNumberField.getText(),
        zipCode = binding.zipCodeField.getText(),
        street = binding.streetField.getText(),
        streetNr = binding.streetNumberField.getText(),
        district = binding.districtField.getText(),
        city = binding.cityField.getText(),
        state = getStateCodeFromName(binding.stateField.getText(), getCountry())
    )

    /**
     * Every state lookup and the picker are tied to this single country.
     */
    private fun getCountry(): Country {
        return Country.BRAZIL
    }

    private fun getStateCodeFromName(name: String, country: Country): String {
        return State.fromName(name, country)?.stateCode.orEmpty()
    }

    private fun getStateNameFromCode(code: String, country: Country): String {
        return State.fromCode(code, country)?.stateName.orEmpty()
    }

    private fun presenter(): BoletoPaymentPresenter = getPresenter()

    fun goBackToHome() {
        // Hides the soft keyboard
        AndroidUtils.hideKeyboard(this)
    }

    private fun clearFieldErrors() {
        with(binding) {
            documentNumberField.clearError()
        }
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setBackButtonVisibility(true)
            setOnBackButtonClickListener { finish() }
            setToolbarTitle(getString(2132017372))
        }
    }

    private fun setupStateField() {
        // Not focusable, so the user cannot type a state; a tap opens the picker instead, which
        // keeps the text a name State can map back to a code.
        binding.stateField.getEditText()?.apply {
            isFocusable = false
            isClickable = true
            setOnClickListener { openStatePicker() }
        }
    }

    private fun openStatePicker() {
        val intent = LocationItemListActivity.createIntent(this, REQUEST_SELECT_STATE, getCountry())
        startActivityForResult(intent, REQUEST_SELECT_STATE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result without data leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null) return
        data.extras?.let { extras ->
            when (requestCode) {
                REQUEST_SELECT_STATE -> {
                    applyStateFromBundle(extras, getCountry())
                }
            }
        }
    }

    private fun applyStateFromBundle(bundle: Bundle, country: Country) {
        // If the returned code matches no state, the field keeps its current text.
        getStateFromBundle(bundle, country)?.stateName?.let {
            binding.stateField.setText(it)
        }
    }

    private fun getStateFromBundle(bundle: Bundle, country: Country): State? {
        // A missing extra is looked up as an empty code.
        val code = bundle.getString("bundle_extra_selected_state_code").orEmpty()
        return State.fromCode(code, country)
    }

    private fun setupSubmitButton() {
        binding.submitButton.setOnButtonClickListener {
            // Update presenter with latest form data, attempt submission, then hide the keyboard
            presenter().updateBoleto(boletoFrom())
            // validateAndSubmit judges the boletoInfo that updateBoleto has just set, so the field
            // text is checked as it stands at the moment of the click.
            presenter().validateAndSubmit()
            goBackToHome()
        }
    }

    /**
     * All seven fields share one handler, so any edit resends the whole form rather than just the
     * changed field.
     */
    private fun setupFieldListeners() {
        binding.documentNumberField.setOnChangeListener(::onFieldChange)
        binding.zipCodeField.setOnChangeListener(::onFieldChange)
        binding.streetField.setOnChangeListener(::onFieldChange)
        binding.streetNumberField.setOnChangeListener(::onFieldChange)
        binding.districtField.setOnChangeListener(::onFieldChange)
        binding.cityField.setOnChangeListener(::onFieldChange)
        binding.stateField.setOnChangeListener(::onFieldChange)
    }

    private fun onFieldChange() {
        presenter().updateBoleto(boletoFrom())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        clearFieldErrors()
        setupToolbar()
        // Loading runs before setupFieldListeners, so fields filled by a synchronous
        // navigateToBoleto are already stored in the presenter through showBoleto and do not need
        // the change listeners.
        presenter().loadBoleto()
        setupSubmitButton()
        setupStateField()
        setupFieldListeners()
    }
}

/**
 * A field shows the message of a string resource below its input; 0 clears it.
 */
private fun SignUpInputTextField.setError(errorRes: Int) {
    // A field without a TextInputLayout drops the error silently.
    textInputLayout?.error = if (errorRes != 0) context.getString(errorRes) else null
}

private fun SignUpInputTextField.clearError() = setError(0)

/**
 * Every edit of the field's text is reported to the listener.
 */
private fun SignUpInputTextField.setOnChangeListener(listener: () -> Unit) {
    addTextWatcher(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Only afterTextChanged reports, once per edit; the other two callbacks do nothing.
        override fun afterTextChanged(s: Editable?) = listener()
    })
}
