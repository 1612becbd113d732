/*
 * Shows a form for editing a parker's name, email, self-service flag and vehicles, or for adding
 * an additional parker, and forwards every user action to an UpdateParkerPresenter. The presenter
 * drives the screen through the UpdateParkerView callbacks, choosing between filling in an
 * existing parker's details and resetting to the blank add layout. onCreate must run first: it
 * attaches the binding, hands the pass info from the launching intent to the presenter, and wires
 * the toolbar and all listeners. Every text edit, and each vehicle selection, reports the full
 * current form to the presenter.
 */
package com.evdatec.ui.updateparker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.realm.model.Vehicle
import app.ui.dialog2.BaseTitledDialog
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel
import com.evdatec.ui.accountpage.accountaddvehicle.AccountAddVehicleActivity
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.dialog.choosevehicle.VehicleDialogFactory
import com.evdatec.ui.login.LoginActivity
import databinding.UpdateParkerBinding

class UpdateParkerActivity : BaseActivity<UpdateParkerPresenter>(), UpdateParkerView {

    /**
     * Holds the last chooser shown so that it can be dismissed before a new one opens, or on
     * request from the presenter; it is not reset to null after dismissal.
     */
    private var vehicleDialog: BaseTitledDialog? = null
    /**
     * Inflated on first access, which happens in onCreate through setContentView; the lazy is not
     * synchronized, so it is only touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { UpdateParkerBinding.inflate(layoutInflater) }

    /**
     * The concrete presenter gets this activity as its view, a model built on the account manager
     * and portal API, and the account and config managers.
     */
    override fun createPresenter(): UpdateParkerPresenter = Indigo.getAppDependencies().let { appComponent ->
        UpdateParkerPresenter2(
            this, UpdateParkerModel(appComponent.accountManager(), appComponent.getPortalApi()),
            appComponent.accountManager(), appComponent.configManager()
        )
    }

    override fun showUserInfo(userInfo: UserInfo) {
        binding.etFirstName.setText(userInfo.firstName)
        binding.etLastName.setText(userInfo.lastName)
    }

    /**
     * Used for an existing parker: all fields are filled in, then applyFormState chooses the
     * layout from canEditSelfService.
     */
    override fun showParkerDetails(
        firstName: String,
        lastName: String,
        emailAddress: String,
        canEditSelfService: Boolean,
        vehiclesPlates: String
    ) {
        binding.apply {
            setToolbarTitle(R.string.account_parker_title)
            hideMyDetailsCheckbox()
            hideSelfServiceCheckbox()
            etFirstName.setText(firstName)
            etLastName.setText(lastName)
            etUpdateParkerEmailAddress.setText(emailAddress)
            tvVehicles.text = vehiclesPlates

            applyFormState(canEditSelfService)
        }
    }

    override fun hideMyDetailsCheckbox() {
        binding.cbUpdateParkerMyDetails.setGone()
    }

    override fun showMyDetailsCheckbox() {
        binding.cbUpdateParkerMyDetails.setVisible()
    }

    override fun showSelfServiceCheckbox() {
        binding.cbUpdateParkerSelfService.setVisible()
    }

    override fun hideSelfServiceCheckbox() {
        binding.cbUpdateParkerSelfService.setGone()
    }

    override fun showEmailField() {
        binding.etUpdateParkerEmailAddress.setVisible()
    }

    override fun hideEmailField() {
        binding.etUpdateParkerEmailAddress.setGone()
    }

    override fun showVehiclesError() {
        binding.tvVehicles.error = getString(R.string.error_required_vehicles)
    }

    override fun showFirstNameError() {
        binding.etFirstName.showError(R.string.error_required_first_name)
    }

    override fun showLastNameError() {
        binding.etLastName.showError(R.string.error_required_last_name)
    }

    override fun showEmailError() {
        binding.etUpdateParkerEmailAddress.showError(R.string.warning_enter_valid_email)
    }

    override fun showVehiclesPlates(vehiclesPlates: String) {
        binding.tvVehicles.text = vehiclesPlates
    }

    /**
     * Empties all three text fields as well as removing their errors and the vehicle error.
     */
    override fun clearErrors() {
        binding.apply {
            etFirstName.clearText()
            etFirstName.clearError()
            etLastName.clearText()
            etLastName.clearError()
            etUpdateParkerEmailAddress.clearText()
            etUpdateParkerEmailAddress.clearError()
            tvVehicles.error = null
        }
    }

    override fun setButtonState(state: ButtonUiState) {
        binding.buttonAction.setButtonState(state)
    }

    override fun showGenericError() {
        showMessageRes2(R.string.error_updating_parker_details)
    }

    override fun showError() {
        showMessageRes2(R.string.error_retrieving_vehicles_list)
    }

    override fun showVehicleChooser(
        availableVehicles: List<Vehicle>,
        selectedVehicles: List<Vehicle>,
        maxSelectable: Int
    ) {
        // Closes any open chooser so that at most one is on screen.
        dismissVehicleDialog()
        vehicleDialog = VehicleDialogFactory.createForModels(
            this,
            availableVehicles,
            selectedVehicles,
            maxSelectable,
            { presenter.onChooseVehicles() },
            { vehicleModels ->
                binding.apply {
                    // The selection is stored before onFieldsChanged re-checks the form, so that
                    // check sees the new vehicles together with the current text and checkbox
                    // values.
                    presenter.onVehiclesSelected(vehicleModels)
                    presenter.onFieldsChanged(
                        etFirstName.getText(),
                        etLastName.getText(),
                        etUpdateParkerEmailAddress.getText(),
                        cbUpdateParkerSelfService.isChecked
                    )
                }
            }
        )
        vehicleDialog?.show()
    }

    override fun openAddVehicle() {
        startActivity(Intent(this, AccountAddVehicleActivity::class.java))
    }

    override fun navigateToLogin() {
        startActivity(LoginActivity.buildIntent(this, false))
    }

    override fun dismissVehicleDialog() {
        vehicleDialog?.dismiss()
    }

    /**
     * Add-parker layout: both checkboxes and the email field are hidden, and the vehicle row is
     * wired to onActionClicked.
     */
    override fun resetToDefault() {
        binding.apply {
            setToolbarTitle(R.string.account_add_additional_parker_title)
            hideMyDetailsCheckbox()
            hideSelfServiceCheckbox()
            hideEmailField()
            setupActionButton()
        }
    }

    override fun close() {
        finish()
    }

    override fun initViews() {
        initPresenter(this, TAG, UpdateParkerPresenter.TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Requires the extra written by buildIntent; if it is missing, the cast to the non-null
        // type throws. The presenter gets the pass info before any listener is bound.
        presenter.setPassInfo(
            intent.getSerializableExtra(PASS_INFO_KEY) as UpdateParkerPassInfoDomainModel
        )
        setupToolbar()
        bindListeners()
    }

    private fun applyFormState(
        canEditSelfService: Boolean
    ) {
        binding.apply {
            // A true flag shows the email field and locks the email and self-service inputs; a
            // false flag hides the email field and enables the vehicle action.
            if (!canEditSelfService) showDefaultLayout() else showLockedFields()
        }
    }

    private fun bindListeners() {
        binding.apply {
            // Submit sends the current text of all three fields and the self-service state; the
            // presenter decides whether to show field errors or save.
            buttonAction.setOnButtonClickListener {
                presenter.onSubmit(
                    etFirstName.getText(),
                    etLastName.getText(),
                    etUpdateParkerEmailAddress.getText(),
                    cbUpdateParkerSelfService.isChecked
                )
            }
            buttonCancel.setOnButtonClickListener {
                presenter.onCancelClicked()
            }
            cbUpdateParkerMyDetails.setOnCheckedChangeListener { buttonView, isChecked ->
                presenter.onMyDetailsChanged(isChecked = isChecked)
            }
            cbUpdateParkerSelfService.setOnCheckedChangeListener { buttonView, isChecked ->
                presenter.onSelfServiceChanged(isChecked = isChecked)
            }
            // Each text listener sends the values of all fields, not only the changed one, so the
            // presenter can check the whole form on every keystroke.
            etFirstName.setOnTextChangedListener {
                presenter.onFieldsChanged(
                    etFirstName.getText(),
                    etLastName.getText(),
                    etUpdateParkerEmailAddress.getText(),
                    cbUpdateParkerSelfService.isChecked
                )
            }
            etLastName.setOnTextChangedListener {
                presenter.onFieldsChanged(
                    etFirstName.getText(),
                    etLastName.getText(),
                    etUpdateParkerEmailAddress.getText(),
                    cbUpdateParkerSelfService.isChecked
                )
            }
            etUpdateParkerEmailAddress.setOnTextChangedListener {
                presenter.onFieldsChanged(
                    etFirstName.getText(),
                    etLastName.getText(),
                    etUpdateParkerEmailAddress.getText(),
                    cbUpdateParkerSelfService.isChecked
                )
            }
        }
    }

    // Email and self-service flag are shown but can no longer be edited
    private fun showLockedFields() {
        binding.apply {
            hideMyDetailsCheckbox()
            showEmailField()
            cbUpdateParkerSelfService.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                isChecked = true
                isEnabled = false
            }
            etUpdateParkerEmailAddress.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                setEditable(false)
            }
            tvVehicles.apply {
                setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                setIconColor(ContextCompat.getColor(context, R.color.text_secondary))
            }
        }
    }

    /**
     * Wires the vehicle row's action; together with resetToDefault, this is the only place that
     * does so.
     */
    private fun showDefaultLayout() {
        binding.apply {
            hideEmailField()
            setupActionButton()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            // Only the close button is shown; its click is left to the presenter.
            setClearButtonVisibility(false)
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener {
                presenter.onCloseClicked()
            }
        }
    }

    private fun setToolbarTitle(@StringRes title: Int) {
        binding.toolbar.setToolbarTitle(getString(title))
    }

    private fun setupActionButton() {
        binding.tvVehicles.setOnClickToActionListener {
            presenter.onActionClicked()
        }
    }

    companion object {
        /**
         * Passed to initPresenter together with the presenter's tag.
         */
        private val TAG = UpdateParkerActivity::class.java.simpleName
        /**
         * The intent extra key shared by buildIntent and onCreate.
         */
        private const val PASS_INFO_KEY = "args.update_parker_pass_info"

        /**
         * The only shown way to build the launch intent with the pass info that onCreate requires.
         */
        fun buildIntent(
            context: Context,
            updateParkerPassInfo: UpdateParkerPassInfoDomainModel
        ): Intent = Intent(context, UpdateParkerActivity::class.java).apply {
            putExtra(PASS_INFO_KEY, updateParkerPassInfo)
        }
    }
}
