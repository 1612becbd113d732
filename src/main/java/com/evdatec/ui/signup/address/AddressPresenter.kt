/*
 * Validates the billing and delivery addresses entered on the sign-up address screen and decides
 * whether the submit button is active. It then either hands valid, changed addresses to the model
 * for saving or pushes per-field error resources back to the view. saveAddress and updateAddress
 * share one path: areAddressesValid runs isAddressValid, which writes its postcode-pattern result
 * into deliveryPostcodeValid or billingPostcodeValid, and hasAddressChanges compares the inputs
 * with the stored guest addresses. updateAddressViews reads those two flags, so it must follow a
 * validation pass. editMode is recorded by saveAddress and later read by showAddressForm.
 */
package com.evdatec.ui.signup.address

import app.account2.AccountManager
import com.evdatec.R
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.Address
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import validation.CountryValidator
import validation.InputValidator

class AddressPresenter(view: AddressEntryScreen,
                       model: AddressEntryPresenter,
                       private val accountManager: AccountManager,
                       private val preferenceStorage: PreferenceStore,
                       private var appConfigManager: ManagerProvider) : AddressEntryBasePresenter(view, model), AddressEntryView {

    companion object

    /**
     * Last isEditMode passed to saveAddress; it is false until the first save, so showAddressForm
     * clears errors before any save has happened.
     */
    private var editMode = false
    /**
     * Postcode-pattern result from the latest delivery validation; it starts true so no postcode
     * UI appears before a check. It keeps its old value when billing fails first or
     * isSameAsBilling is true, because the delivery check is then skipped.
     */
    private var deliveryPostcodeValid: Boolean = true
    /**
     * Same as deliveryPostcodeValid, for billing; it is written on every validation pass because
     * billing is always checked first.
     */
    private var billingPostcodeValid: Boolean = true

    /**
     * Each validator gives both the pass/fail check used by isAddressValid and the error resource
     * used by updateAddressViews, so one instance serves both billing and delivery.
     */
    private val addressLine1Validator = InputValidator(R.string.address_entry_address_line_1_missing, -1)
    private val cityValidator = InputValidator(R.string.address_entry_city_missing, -1)
    private val postalCodeValidator = InputValidator(R.string.address_entry_postal_code_missing, -1)
    private val countryValidator = CountryValidator(R.string.address_entry_country_missing)
    private val stateValidator = InputValidator(R.string.address_entry_state_missing, -1)
    private val districtValidator = InputValidator(R.string.address_district_entry_missing, -1)
    private val streetNrValidator = InputValidator(R.string.address_strset_nr_invalid, -1)

    init {
        // Registers as the model's listener so the AddressEntryView callbacks below receive the
        // model's results.
        model.setListener(this)
    }

    /**
     * Billing is always validated, and delivery only when billing passes and the addresses differ.
     * Example: an invalid billing address short-circuits, so the delivery postcode flag keeps its
     * previous value.
     */
    private fun areAddressesValid(billingAddressFromInputs: Address, deliveryAddressFromInputs: Address, isSameAsBilling: Boolean): Boolean
        = isAddressValid(billingAddressFromInputs, false) && (isSameAsBilling || isAddressValid(deliveryAddressFromInputs, true))

    /**
     * True only for a non-null input that differs from the stored guest billing address, going by
     * Address equality.
     */
    private fun isBillingAddressChanged(tmpBillingAddress: Address?): Boolean {
        val originalBillingAddress = accountManager.guestBillingAddress
        return tmpBillingAddress != null && tmpBillingAddress != originalBillingAddress
    }

    /**
     * Same rule as isBillingAddressChanged, checked against the stored guest delivery address.
     */
    private fun isDeliveryAddressChanged(tmpDeliveryAddress: Address?): Boolean {
        val originalDeliveryAddress = accountManager.guestDeliveryAddress
        return tmpDeliveryAddress != null && tmpDeliveryAddress != originalDeliveryAddress
    }

    private fun isStateRequired(): Boolean {
        return appConfigManager.settingsManager.isStateSelectionEnabled()
    }

    /**
     * When the district field is disabled, any value passes, including null.
     */
    private fun isDistrictValid(value: String?): Boolean =
        if (appConfigManager.settingsManager.signUpConfig.isDistrictEnabled())
            districtValidator.isValid(value)
        else true

    /**
     * Two nulls count as equal, while one null and one non-null never do.
     */
    private fun addressesEqual(billingAddressFromInputs: Address?, deliveryAddressFromInputs: Address?): Boolean {
        return (billingAddressFromInputs == null && deliveryAddressFromInputs == null)
                || (billingAddressFromInputs != null
                && billingAddressFromInputs == deliveryAddressFromInputs)
    }

    /**
     * True when the stored account state lacks the marker; isAddressValid then treats state as
     * mandatory even with state selection off.
     */
    private fun isAccountStateAbsent(): Boolean {
        return !preferenceStorage.getAccountState().contains("ACCOUNTSTATE")
    }

    /**
     * When the street-number field is disabled, any value passes.
     */
    private fun isStreetNrValid(value: String?): Boolean =
        if (appConfigManager.settingsManager.signUpConfig.isStreetNrEnabled())
            streetNrValidator.isValid(value)
        else true

    private fun submitAddresses(billingAddressFromInputs: Address,
                                deliveryAddressFromInputs: Address,
                                isSameAsBilling: Boolean) {
        // Disables the button and shows progress; hideAddressForm, navigateToNextStep and
        // showAddressError reset it with setLoading(false).
        setLoading(true)
        (lifecycle as AddressEntryPresenter)
            .saveAddress(billingAddressFromInputs, deliveryAddressFromInputs, isSameAsBilling)
    }

    /**
     * Sets only the activated flag; updateAddress calls it on each input change.
     */
    private fun setNextEnabled(enabled: Boolean) {
        (view as? AddressEntryScreen)?.setSubmitButtonState(ButtonUiState.Builder()
            .setActivated(enabled)
            .build())
    }

    private fun setLoading(isLoading: Boolean) {
        (view as? AddressEntryScreen)?.setSubmitButtonState(ButtonUiState.Builder()
            .setEnabled(!isLoading)
            .setLoading(isLoading)
            .build())
    }

    private fun applyDistrictError(addressFormStateBuilder: AddressFormState.Builder,
                                   district: String?): AddressFormState.Builder {
        // Adds an error only when district is enabled and the value fails, so the field stays
        // clear when the feature is off.
        if (!isDistrictValid(district)) {
            addressFormStateBuilder.districtError(districtValidator.getErrorRes(district))
        }
        return addressFormStateBuilder
    }

    private fun applyStreetNrError(addressFormStateBuilder: AddressFormState.Builder,
                                   streetNr: String?): AddressFormState.Builder {
        // Adds an error only when street number is enabled and the value fails.
        if (!isStreetNrValid(streetNr)) {
            addressFormStateBuilder.streetNrError(streetNrValidator.getErrorRes(streetNr))
        }
        return addressFormStateBuilder
    }

    private fun displayAddresses(tmpBillingAddress: Address?,
                                 tmpDeliveryAddress: Address?) {
        // Billing goes to showAddress and delivery to fillAddress; a null address leaves its form
        // untouched.
        tmpBillingAddress?.let { (view as? AddressEntryScreen)?.showAddress(it) }
        tmpDeliveryAddress?.let { (view as? AddressEntryScreen)?.fillAddress(it) }
    }

    private fun updateAddressViews(billingAddressFromInputs: Address,
                                   deliveryAddressFromInputs: Address,
                                   isSameAsBilling: Boolean) {
        // Every billing field asks its validator for an error resource, whether or not that field
        // is valid.
        val addressFormStateBuilderBilling = AddressFormState.Builder()
            .addressLine1(addressLine1Validator.getErrorRes(billingAddressFromInputs.addressLine1))
            .city(cityValidator.getErrorRes(billingAddressFromInputs.city))
            .postalCode(postalCodeValidator.getErrorRes(billingAddressFromInputs.postalCode))
            .country(countryValidator.getErrorRes(billingAddressFromInputs.country))
            .state(stateValidator.getErrorRes(billingAddressFromInputs.state))

        applyDistrictError(addressFormStateBuilderBilling, billingAddressFromInputs.district)
        applyStreetNrError(addressFormStateBuilderBilling, billingAddressFromInputs.streetNr)

        // Use a delivery address only if we have a form for this specific address
        val addressFormStateBuilderDelivery = AddressFormState.Builder()
        if (!isSameAsBilling) {
            addressFormStateBuilderDelivery
                .addressLine1(addressLine1Validator.getErrorRes(deliveryAddressFromInputs.addressLine1))
                .city(cityValidator.getErrorRes(deliveryAddressFromInputs.city))
                .postalCode(postalCodeValidator.getErrorRes(deliveryAddressFromInputs.postalCode))
                .country(countryValidator.getErrorRes(deliveryAddressFromInputs.country))
                .state(stateValidator.getErrorRes(deliveryAddressFromInputs.state))
            applyDistrictError(addressFormStateBuilderDelivery, deliveryAddressFromInputs.district)
            applyStreetNrError(addressFormStateBuilderDelivery, deliveryAddressFromInputs.streetNr)
        }
        (view as? AddressEntryScreen)?.bindPresenter(addressFormStateBuilderBilling.build())
        (view as? AddressEntryScreen)?.bindNavigator(addressFormStateBuilderDelivery.build())
        // Reads the flag set by this pass's isAddressValid call to decide whether showSaveButton
        // is called.
        if (!deliveryPostcodeValid) {
            (view as? AddressEntryScreen)?.showSaveButton()
        }
        // Reads the billing flag from the same pass to decide whether showPostalField is called.
        if (!billingPostcodeValid) {
            (view as? AddressEntryScreen)?.showPostalField()
        }
    }

    /** Check if any change is done in the original address.
     * If there are no changes in billing and delivery there is no need to enable the CTA button */
    private fun hasAddressChanges(billingAddressFromInputs: Address?,
                                  deliveryAddressFromInputs: Address?): Boolean {
        // Signed-in users always count as changed, and guests only when either address differs
        // from the stored guest copy. Example: a guest resubmitting identical addresses gets
        // false, so saveAddress shows errors instead of submitting.
        if (accountManager.isGuest) {
            if (isBillingAddressChanged(billingAddressFromInputs) || isDeliveryAddressChanged(deliveryAddressFromInputs)) {
                return true
            } else {
                return false
            }
        }
        return true
    }

    private fun isAddressValid(address: Address, isDelivery: Boolean): Boolean {
        var postalCodeValid = true
        // The pattern applies only when the country has one and a postcode is present; otherwise
        // this check passes. Example: a five-digit pattern fails against 1234, since matches
        // requires the whole string to match.
        address.country?.countryPostalCodePattern?.let { pattern ->
            address.postalCode?.let { postalCode ->
                postalCodeValid = pattern.toRegex().matches(postalCode)
            }
        }

        // Side effect that updateAddressViews reads later.
        if (isDelivery) {
            deliveryPostcodeValid = postalCodeValid
        } else {
            billingPostcodeValid = postalCodeValid
        }
        // Example with state selection off: when the marker is present, isValidState is true even
        // for an empty state.
        val isValidState = if (isStateRequired()) {
            stateValidator.isValid(address.state)
        } else {
            //if state required setting if true always check if the state valid
            //Also if state is not required, still need to check if state is not present in account
            //If absent then state is mandatory
            isAccountStateAbsent() && stateValidator.isValid(address.state) || !isAccountStateAbsent()
        }
        // Every check must pass; the pattern result is combined with the non-empty postcode check.
        return (addressLine1Validator.isValid(address.addressLine1)
            && cityValidator.isValid(address.city)
            && postalCodeValidator.isValid(address.postalCode)
            && postalCodeValid
            && countryValidator.isValid(address.country)
            && isValidState
            && isDistrictValid(address.district)
            && isStreetNrValid(address.streetNr))
    }

    override fun saveAddress(
        billingAddressFromInputs: Address,
        deliveryAddressFromInputs: Address,
        isSameAsBilling: Boolean,
        isEditMode: Boolean
    ) {
        // Stored before validation so that a later showAddressForm or showAddressSaved can choose
        // to show or clear errors.
        editMode = isEditMode
        val addressesValid = areAddressesValid(billingAddressFromInputs, deliveryAddressFromInputs, isSameAsBilling)
        val hasAddressChanged = hasAddressChanges(billingAddressFromInputs, deliveryAddressFromInputs)
        // An invalid or unchanged address is never submitted; instead every field's error is
        // pushed to the view.
        if (addressesValid && hasAddressChanged) {
            submitAddresses(billingAddressFromInputs, deliveryAddressFromInputs, isSameAsBilling)
        } else {
            updateAddressViews(billingAddressFromInputs, deliveryAddressFromInputs, isSameAsBilling)
        }
    }

    override fun loadAddress() {
        // The hint appears only when the stored account state contains the marker.
        if (!isAccountStateAbsent()) {
            (view as? AddressEntryScreen)?.showAddressHint()
        }
        // Guests see their stored guest addresses in a disabled form, while signed-in users see
        // session addresses in an enabled form.
        val tmpDeliveryAddress: Address?
        val tmpBillingAddress: Address?
        if (accountManager.isGuest) {
            tmpDeliveryAddress = accountManager.guestDeliveryAddress
            tmpBillingAddress = accountManager.guestBillingAddress
            (view as? AddressEntryScreen)?.setFormEnabled(false)
        } else {
            tmpDeliveryAddress = accountManager.session.deliveryAddress
            tmpBillingAddress = accountManager.session.billingAddress
            (view as? AddressEntryScreen)?.setFormEnabled(true)
        }
        // After display, the view's setLoading receives whether both addresses are equal, with two
        // nulls counting as equal.
        displayAddresses(tmpBillingAddress, tmpDeliveryAddress)
        (view as? AddressEntryScreen)?.setLoading(addressesEqual(tmpBillingAddress, tmpDeliveryAddress))

        // Sign-up config flags drive setSaveEnabled and setSearchEnabled.
        val signUpConfig = appConfigManager.settingsManager.signUpConfig
        (view as? AddressEntryScreen)?.setSaveEnabled(signUpConfig.isDistrictEnabled())
        (view as? AddressEntryScreen)?.setSearchEnabled(signUpConfig.isStreetNrEnabled())
    }

    override fun updateAddress(billingAddressFromInputs: Address,
                               deliveryAddressFromInputs: Address,
                               isSameAsBilling: Boolean) {
        val addressesValid = areAddressesValid(billingAddressFromInputs, deliveryAddressFromInputs, isSameAsBilling)
        val hasAddressChanged = hasAddressChanges(billingAddressFromInputs, deliveryAddressFromInputs)
        // Uses the same validity and change rules as saveAddress but only toggles the activated
        // state; it never submits or shows errors, yet it still updates the postcode flags.
        setNextEnabled(addressesValid && hasAddressChanged)
    }

    override fun showAddressForm() {
        // Depends on editMode from the last saveAddress; before any save it clears errors.
        if (editMode) {
            (view as? AddressEntryScreen)?.showValidationErrors()
        } else {
            (view as? AddressEntryScreen)?.clearValidationErrors()

        }
    }

    override fun hideAddressForm() {
        (view as? AddressEntryScreen)?.showAddressSpinner()
        setLoading(false)
    }

    override fun navigateToNextStep() {
        (view as? AddressEntryScreen)?.showCountryPicker()
        setLoading(false)
    }

    override fun navigateBack() {
        (view as? AddressEntryScreen)?.clearValidationErrors()
    }

    override fun showAddressSaved() {
        // Delegates to showAddressForm, so editMode decides what the view shows after saving.
        showAddressForm()
    }

    override fun validateAddress() {
        (view as? AddressEntryScreen)?.clearValidationErrors()
    }

    override fun setSameAsBilling(checked: Boolean) {
        // Unchecking clears a signed-in user's session delivery address and refills the form
        // empty, while guests keep theirs. For everyone, the city field is enabled exactly when
        // the box is unchecked.
        if (!accountManager.isGuest) {
            if (!checked) {
                accountManager.session.clearDeliveryAddress()
                (view as? AddressEntryScreen)?.fillAddress(Address.createEmptyAddress())
            }
        }
        (view as? AddressEntryScreen)?.setCityEnabled(!checked)
    }

    override fun showAddressError(message: String) {
        (view as? AddressEntryScreen)?.showAddressTitle(message)
        setLoading(false)
    }

    /**
     * The default comes from a settings flag, not from the stored addresses.
     */
    override fun isSameAsBilling(): Boolean = appConfigManager.settingsManager.isSameAsBillingEnabled()

    override fun onDeliveryChanged() {
        (view as? AddressEntryScreen)?.clearValidationErrors()
    }
}
