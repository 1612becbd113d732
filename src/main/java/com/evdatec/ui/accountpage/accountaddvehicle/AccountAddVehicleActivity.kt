/*
 * Shows the add-vehicle form and passes user actions to its presenter, which answers through the
 * AddVehicleView callbacks. Each edit in the five fields re-runs validation through
 * onVehicleFormChanged, so the save button's activated look follows the form. A save click hands a
 * freshly built Vehicle to onSaveRequested. The state can be set only through a picker activity:
 * the picked code is shown as a state name and turned back into a code when the Vehicle is built.
 * The screen closes with finish, after RESULT_OK with the new vehicle id is set when a save
 * succeeded.
 */
package com.evdatec.ui.accountpage.accountaddvehicle

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.edittext.SignUpInputTextField
import com.evdatec.domain.model.location.Country
import com.evdatec.model.parcel.location.State
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.signup.address.location.LocationItemListActivity
import app.ui.binding.SignUpFormBinding
import dialog.ConfirmDialog
import app.realm.model.Vehicle

class AccountAddVehicleActivity : BaseActivity<AccountAddVehiclePresenter>(), AddVehicleView {

    /**
     * Built on first access, which is setContentView in onCreate; the lazy is unsynchronized, so
     * it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { SignUpFormBinding.inflate(layoutInflater) }

    companion object {
        private val TAG = AccountAddVehicleActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        setupToolbar()
        setupValidation()
        setupSaveButton()
        setupStateField()
    }

    private fun setupToolbar() {
        binding.toolbar.setToolbarTitle(
            binding.toolbar.resources.getString(R.string.acc_vehicle_manage_add_new)
        )
        binding.toolbar.setBackButtonVisibility(true)
        binding.toolbar.setOnBackButtonClickListener {
            getPresenter().onBackRequested()
        }
    }

    /**
     * One watcher per field: each edit clears that field's error and asks the presenter to
     * revalidate the whole form, not just the edited field.
     */
    private fun setupValidation() {
        binding.addVehicleMakeField.addTextWatcher(FieldTextWatcher(binding.addVehicleMakeField))
        binding.addVehicleModelField.addTextWatcher(FieldTextWatcher(binding.addVehicleModelField))
        binding.addVehicleColourField.addTextWatcher(FieldTextWatcher(binding.addVehicleColourField))
        binding.addVehicleLicensePlateField.addTextWatcher(FieldTextWatcher(binding.addVehicleLicensePlateField))
        binding.addVehicleStateField.addTextWatcher(FieldTextWatcher(binding.addVehicleStateField))
    }

    private fun setupSaveButton() {
        binding.submitButton.setOnButtonClickListener {
            getPresenter().onSaveRequested(buildVehicleDetails())
        }
    }


    /**
     * With the edit text unfocusable, no typing cursor can land in it, so the state can only be
     * set by picking; a tap opens the picker for the configured country.
     */
    private fun setupStateField() {
        binding.addVehicleStateField.editText?.apply {
            isFocusable = false
            isClickable = true
            setOnClickListener {
                // 883 is the request code of the state picker
                openLocationPicker(883, currentCountry())
            }
        }
    }

    /**
     * The same preference store goes to both the interactor and the presenter, and the settings
     * manager is what the presenter reads as its AppConfig for country and state-selection flags.
     */
    override fun createPresenter(): AccountAddVehiclePresenter = AccountAddVehiclePresenterImpl(
        this, AccountVehicleInteractor(
            Indigo.getAppDependencies().accountManager,
            Indigo.getAppDependencies().accountApi,
            Indigo.getAppDependencies().managerProvider,
            Indigo.getAppDependencies().preferenceStore
        ),
        Indigo.getAppDependencies().preferenceStore,
        Indigo.getAppDependencies().managerProvider.settingsManager
    )

    override fun initViews() {
        initPresenter(this, TAG, AccountAddVehiclePresenter.Companion.tag)
    }

    override fun setSaveButtonState(state: ButtonUiState) {
        binding.submitButton.setButtonState(state)
    }

    override fun showVehicleError(message: String) {
        showOrderError(message)
    }

    override fun showVehicleErrorRes(message: Int) {
        showMessageRes2(message)
    }

    /**
     * Any dismissal of the snackbar, by timeout, swipe or replacement, reports the save back
     * through onSaveConfirmed with the new vehicle id.
     */
    override fun showPlateHint(id: String?) {
        val snackbar = Snackbar.make(binding.coordinatorLayout, R.string.acc_vehicle_regest_hint, Snackbar.LENGTH_SHORT)
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                getPresenter().onSaveConfirmed(id)
            }
        })
        snackbar.show()
    }

    /**
     * Confirming the dialog lets the presenter finish with the id it stored when the save came
     * back.
     */
    override fun navigateBack() {
        ConfirmDialog(this, getString(R.string.sign_up_vehicle_leave)) {
            getPresenter().onConfirmRequested()
        }.show()
    }

    override fun hideAddVehicleForm() {
        finish()
    }

    /**
     * Only records the activity result, and EXTRA_ADDED_VEHICLE_ID is included only when id is
     * non-null; hideAddVehicleForm closes the screen separately.
     */
    override fun showMakeError(id: String?) {
        val intent = Intent()
            .apply {
                id?.let {
                    putExtra("EXTRA_ADDED_VEHICLE_ID", id)
                }
            }
        setResult(RESULT_OK, intent)
    }

    /**
     * Re-sends the current form so the presenter recomputes the save button's activated state.
     */
    override fun showSaveSuccess() {
        getPresenter().onVehicleFormChanged(buildVehicleDetails())
    }

    /**
     * Hides the state field and its dropdown arrow.
     */
    override fun closeScreen() {
        binding.addVehicleStateField.setVisibility(View.GONE)
        binding.pickerDropdownArrow.setGone()
    }

    /**
     * Each VehicleSpec slot holds one field's error resource and is shown on the field it was
     * computed for.
     */
    override fun openVehicleDetails(inputErrorState: VehicleSpec) {
        binding.addVehicleMakeField.showErrorResource(inputErrorState.seatCount)
        binding.addVehicleModelField.showErrorResource(inputErrorState.height)
        binding.addVehicleColourField.showErrorResource(inputErrorState.width)
        binding.addVehicleLicensePlateField.showErrorResource(inputErrorState.length)
        binding.addVehicleStateField.showErrorResource(inputErrorState.weight)
    }

    /**
     * Results that are not RESULT_OK, that lack data or extras, or that carry another request code
     * leave the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            val extras = data.extras ?: return
            when (requestCode) {
                883 -> applyStateFromResult(extras)
                else -> {}
            }
        }
    }

    /**
     * If the returned code matches no state of the current country, or that state has no name, the
     * field keeps its old text.
     */
    private fun applyStateFromResult(bundle: Bundle) {
        val state = findStateFromBundle(bundle, currentCountry())
        val stateFullName = state?.stateName ?: return
        setStateName(stateFullName)
    }

    private fun setStateName(stateName: String) {
        binding.addVehicleStateField.apply {
            // Text callbacks are off only for this write and on again afterwards, so the pick
            // itself is not reported as typing.
            setCallbackEnabled(false)
            setText(stateName)
            setCallbackEnabled(true)
            resetError()
        }
    }

    /**
     * A missing code extra becomes an empty string before the lookup, not null.
     */
    private fun findStateFromBundle(bundle: Bundle, country: Country) = State.fromCode(
        bundle.getString("bundle_extra_selected_state_code") ?: "", country
    )

    private fun openLocationPicker(type: Int, country: Country) {
        val intent = LocationItemListActivity.createIntent(this, type, country)
        startActivityForResult(intent, type)
    }

    private fun currentCountry() = getPresenter().getCountry()

    /**
     * color is filled from the colour field, and the validator reads it back under that name.
     */
    private fun buildVehicleDetails() = Vehicle(
        binding.addVehicleMakeField.getText(),
        binding.addVehicleModelField.getText(),
        binding.addVehicleColourField.getText(),
        binding.addVehicleLicensePlateField.getText(),
        resolveStateCode(),
        getPresenter().getCountry().countryCode
    )

    /**
     * The field shows a state name, but the Vehicle carries the state code; a name matching no
     * state of the country yields an empty code.
     */
    private fun resolveStateCode(): String {
        val stateInput = binding.addVehicleStateField.getText()
        return State.fromName(stateInput, currentCountry())?.stateCode.orEmpty()
    }

    private inner class FieldTextWatcher(private val inputField: SignUpInputTextField) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        /**
         * Runs on each change, and the error is reset first, so a field's error disappears as soon
         * as the user edits it.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            inputField.resetError()
            getPresenter().onVehicleFormChanged(buildVehicleDetails())
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
