/*
 * Runs a sign-up screen that collects a vehicle's make, model, color, licence plate and state.
 * onCreate attaches the layout and toolbar, lets the presenter prefill from the session, then adds
 * text watchers and buttons. Each edit rebuilds a Vehicle from all fields and sends it to
 * onFieldChanged, and save sends it to onSaveClicked. The state field opens a location picker for
 * a result, whose state code is looked up for the presenter's country and written back. The
 * presenter calls back through VehicleActions to show errors, dialogs and button states and to
 * open the credit card step, which receives the purchase or subscription flag.
 */
package com.evdatec.ui.signup.vehicle

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.ui.binding.SignUpScrollBinding
import app.realm.model.Vehicle
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.edittext.SignUpInputTextField
import com.evdatec.domain.model.location.Country
import com.evdatec.model.parcel.location.State
import com.evdatec.ui.accountpage.accountaddvehicle.VehicleSpec
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.signup.address.location.LocationItemListActivity
import com.evdatec.ui.signup.creditcard.SignUpCreditCardActivity

class SignUpVehicleActivity : BaseActivity<SignUpVehiclePresenter>(), VehicleActions {

    /**
     * Inflated lazily on first access, which in onCreate is setContentView(binding.root).
     */
    private val binding: SignUpScrollBinding by lazy(LazyThreadSafetyMode.NONE) {
        SignUpScrollBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): SignUpVehiclePresenter {
        // Wires the presenter to this activity as its view, a fresh view model and the shared
        // dependencies from Indigo.appDependencies().
        return SignUpVehiclePresenterImpl(
            this,
            DefaultVehicleViewModel(),
            Indigo.appDependencies().accountManager,
            Indigo.appDependencies().accountApi,
            Indigo.appDependencies().managerProvider,
            Indigo.appDependencies().analytics,
            Indigo.appDependencies().preferenceStore,
        )
    }

    override fun showVehicleList() {
        // Called by the presenter when state is not required, and hides both the state input and
        // its dropdown arrow.
        binding.signUpVehicleState.visibility = View.GONE
        binding.pickerDropdownArrow.setGone()
    }

    override fun initViews() {
        initPresenter(this, logTag, SignUpVehiclePresenter.tag)
    }

    override fun showVehicleForm(inputErrorState: VehicleSpec) {
        // Each VehicleSpec slot carries one field's error resource: seatCount for make, height for
        // model, width for color, length for licence and weight for state, matching how the
        // presenter fills them.
        binding.signUpMakeField.showErrorResource(inputErrorState.seatCount)
        binding.signUpModelField.showErrorResource(inputErrorState.height)
        binding.signUpColorField.showErrorResource(inputErrorState.width)
        binding.signUpLicenceField.showErrorResource(inputErrorState.length)
        binding.signUpVehicleState.showErrorResource(inputErrorState.weight)
    }

    override fun showVehicleType(vehicle: Vehicle) {
        // Disabling the fields around the writes and enabling them afterwards leaves every field
        // enabled, whatever its earlier state.
        this.setFieldsEnabled(false)
        binding.signUpLicenceField.text = vehicle.readLicensePlate()
        binding.signUpMakeField.text = vehicle.readMake()
        binding.signUpModelField.text = vehicle.readModel()
        binding.signUpColorField.text = vehicle.readVehicleIdV3()
        this.setFieldsEnabled(true)
    }

    override fun showAddVehicleHint() {
        // Moves on to the credit card step. Purchase flow is checked first, so when both flags are
        // set only the purchase extra is forwarded.
        val intent = SignUpCreditCardActivity.createIntent(this)

        if (isPurchaseFlow()) {
            intent.putExtra("extra_is_purchase_flow", isPurchaseFlow())
        } else if (isSubscriptionFlow) {
            intent.putExtra("extra_is_subscription_flow", isSubscriptionFlow)
            // With FLAG_ACTIVITY_FORWARD_RESULT, any result the credit card screen returns goes to
            // whoever started this activity rather than to this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }

        startActivity(intent)

        // This screen leaves the back stack only in purchase or subscription flow; otherwise Back
        // from the credit card screen returns here.
        if (isPurchaseOrSubscriptionFlow()) {
            finish()
        }
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // The presenter calls this with false while a save request runs and with true when it
        // ends; the change lands on cancelButton, the button wired to onContinueClicked.
        binding.cancelButton.isEnabled = enabled
    }

    override fun showVehicleError(@StringRes messageRes: Int) {
        val alertDialog = AlertDialog.Builder(this)
            .setMessage(messageRes)
            .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _ -> dialogInterface.dismiss() }
            .create()
        alertDialog.show()
    }

    override fun setVehicleButtonStyle(buttonState: ButtonUiState) {
        // secondaryButton is the button whose click calls onSaveClicked, so its look follows
        // validation and request state.
        binding.secondaryButton.setButtonState(buttonState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful picks that carry extras are handled; cancelled results, empty data and
        // unknown request codes leave the form unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras ?: return

            when (requestCode) {
                REQUEST_CODE_STATE -> applySelectedState(extras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the presenter may prefill fields in loadVehicle, and the watchers are
        // added only afterwards, so the prefilled text triggers no onFieldChanged pass.
        setContentView(binding.root)
        setupToolbar()
        presenter.loadVehicle()
        setupTextWatchers()
        setupButtons()
    }

    private fun getSelectedCountry(): Country {
        return presenter.country
    }

    private fun stateFromBundle(
        bundle: Bundle,
        country: Country,
    ): State? {
        // A missing code becomes an empty string rather than null; a null result from
        // State.fromCode is treated by the caller as no selection.
        val stateCode = bundle.getString("bundle_extra_selected_state_code").orEmpty()
        return State.fromCode(stateCode, country)
    }

    private fun buildVehicle(): Vehicle {
        // Rebuilt from the current field texts on every keystroke and on save, plus the country
        // code from the presenter's settings, so it always reflects the whole form.
        return Vehicle(
            binding.signUpMakeField.text,
            binding.signUpModelField.text,
            binding.signUpColorField.text,
            binding.signUpLicenceField.text,
            binding.signUpVehicleState.text,
            getSelectedCountry().countryCode,
        )
    }

    /**
     * This reads the launch intent, whereas the presenter's isPurchaseFlow, which chooses between
     * submitting and storing locally, reads settings.
     */
    private fun isPurchaseFlow() = intent.getBooleanExtra("extra_is_purchase_flow", false)

    private val isSubscriptionFlow: Boolean
        get() = intent.getBooleanExtra("extra_is_subscription_flow", false)

    private fun applySelectedState(bundle: Bundle) {
        // A null state or a null name leaves the field as it was.
        stateFromBundle(bundle, getSelectedCountry())?.stateName?.let { name ->
            showStateText(name)
        }
    }

    private fun openLocationPicker(
        requestCode: Int,
        country: Country,
    ) {
        // The same request code goes into the picker intent and is matched again in
        // onActivityResult.
        startActivityForResult(
            LocationItemListActivity.createIntent(this, requestCode, country),
            requestCode,
        )
    }

    private fun showStateText(text: String) {
        binding.signUpVehicleState.run {
            setFieldEnabled(false)
            this.text = text
            setFieldEnabled(true)
            // Clears any error left by a failed save; the field cannot be typed into, so a pick is
            // the way it gets filled.
            resetError()
        }
    }

    private fun setupButtons() {
        binding.run {
            // Save validates and then submits or stores the built vehicle; continue moves straight
            // to the next step through the presenter.
            secondaryButton.setOnButtonClickListener {
                presenter.onSaveClicked(buildVehicle())
            }
            setupStateClick()
            cancelButton.setOnButtonClickListener {
                presenter.onContinueClicked()
            }
        }
    }

    private fun setFieldsEnabled(enable: Boolean) {
        binding.run {
            signUpLicenceField.setFieldEnabled(enable)
            signUpMakeField.setFieldEnabled(enable)
            signUpModelField.setFieldEnabled(enable)
            signUpColorField.setFieldEnabled(enable)
            signUpVehicleState.setFieldEnabled(enable)
        }
    }

    private fun setupTextWatchers() {
        binding.run {
            signUpLicenceField.addTextWatcher(FieldTextWatcher(signUpLicenceField))
            signUpMakeField.addTextWatcher(FieldTextWatcher(signUpMakeField))
            signUpModelField.addTextWatcher(FieldTextWatcher(signUpModelField))
            signUpColorField.addTextWatcher(FieldTextWatcher(signUpColorField))
            signUpVehicleState.addTextWatcher(FieldTextWatcher(signUpVehicleState))
        }
    }

    private fun setupStateClick() {
        binding.signUpVehicleState.editText?.run {
            // Non-focusable, so a tap opens the picker instead of taking typed input; if editText
            // is null, no click handler is set.
            isFocusable = false
            isClickable = true
            setOnClickListener {
                openLocationPicker(REQUEST_CODE_STATE, getSelectedCountry())
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.run {
            setBackButtonVisibility(true)
            setOnBackButtonClickListener { onBackPressed() }
            setToolbarTitle(getString(R.string.add_your_vehicle))
        }
    }

    private fun isPurchaseOrSubscriptionFlow() = isPurchaseFlow() || isSubscriptionFlow

    companion object {

        private val logTag = SignUpVehicleActivity::class.java.simpleName

        // Request code of the state picker
        private const val REQUEST_CODE_STATE = 883

        /**
         * Callers put extra_is_purchase_flow or extra_is_subscription_flow on this intent
         * themselves; without them, both flows read as false.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SignUpVehicleActivity::class.java)
        }
    }

    /**
     * One instance per field, so each clears only its own error.
     */
    private inner class FieldTextWatcher(private val inputField: SignUpInputTextField) : TextWatcher {

        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Clears this field's error, then re-validates the whole rebuilt form, so typing into
            // one field updates the save button based on all of them.
            inputField.resetError()
            presenter.onFieldChanged(buildVehicle())
        }
    }
}
