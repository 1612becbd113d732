/*
 * Runs a form where the user enters a billing and a delivery address, and passes each edit to a
 * presenter. onCreate wires the toolbar and field listeners, preselects a country, then asks the
 * presenter to load the address. The presenter calls back through the AddressEntryScreen methods
 * to fill fields, show errors and toggle visibility. Each text edit or picker result rebuilds both
 * Address values from the fields for presenter.updateAddress; submit sends them to saveAddress.
 * Code writes to fields usually mute the field callbacks so they are not echoed back as user
 * edits.
 */
package com.evdatec.ui.signup.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.View
import com.evdatec.Indigo
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.location.Country
import com.evdatec.model.parcel.location.State
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.signup.address.location.LocationItemListActivity
import databinding.SignUpAddressBinding
import app.location.CountryResources
import app.util2.AndroidUtils

class SignUpAddressActivity : BaseActivity<AddressEntryBasePresenter>(),
  AddressEntryScreen {

  companion object {
    private val TAG = SignUpAddressActivity::class.java.simpleName

    /**
     * The last two keys are read from a picker's result extras in readBillingCountry and
     * readStateFromBundle.
     */
    private const val EXTRA_IS_SUBSCRIPTION_FLOW = "extraIsSubscriptionFlow"
    private const val EXTRA_SELECTED_COUNTRY = "bundle_extra_selected_country"
    private const val EXTRA_SELECTED_STATE_CODE = "bundle_extra_selected_state_code"

    /**
     * onActivityResult dispatches on these codes to decide which field a picker result fills, so
     * the four values must stay distinct.
     */
    private const val REQUEST_BILLING_COUNTRY = 881
    private const val REQUEST_DELIVERY_COUNTRY = 882
    private const val REQUEST_BILLING_STATE = 883
    private const val REQUEST_DELIVERY_STATE = 884

    /**
     * The flag is stored as an extra and only read back by isSubscriptionFlowExtra when the submit
     * button is pressed.
     */
    fun createIntent(context: Context, isSubscriptionFlow: Boolean = false): Intent {
      val intent = Intent(context, SignUpAddressActivity::class.java)
      intent.putExtra(EXTRA_IS_SUBSCRIPTION_FLOW, isSubscriptionFlow)
      return intent
    }
  }

  /**
   * NONE mode skips locking, so the binding must only be touched from the main thread; the first
   * access happens in onCreate's setContentView.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) { SignUpAddressBinding.inflate(layoutInflater) }

  /**
   * Builds the interactor from the shared app dependencies and wraps it in AddressPresenter with
   * this activity as its screen.
   */
  override fun createPresenter(): AddressEntryBasePresenter {
    val dependencies = Indigo.getAppDependencies()
    val interactor = AddressEntryPresenterImpl(
      dependencies.getAccountManager(),
      dependencies.getAccountApi(),
      dependencies.getAnalytics(),
      dependencies.getPreferences(),
      dependencies.getConfigManager()
    )
    return AddressPresenter(
      this,
      interactor,
      dependencies.getAccountRepository(),
      dependencies.getPreferences(),
      dependencies.getConfigManager()
    )
  }

  override fun initViews() {
    initPresenter(this, TAG, AddressEntryBasePresenter.getTag())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setupToolbar()
    setupViews()
    presenter.loadAddress()
  }

  /**
   * The state error goes to the select field when presenter.isSameAsBilling() is true and to the
   * free-text input otherwise, the same choice billingStateCode makes when reading the state.
   */
  override fun bindPresenter(state: AddressFormState) {
    binding.billingAddressLine1.showErrorResource(state.addressLine1Error)
    binding.billingCity.showErrorResource(state.cityError)
    binding.billingCountry.showErrorResource(state.countryError)
    binding.billingPostalCode.showErrorResource(state.postalCodeError)
    binding.billingDistrict.showErrorResource(state.districtError)
    binding.billingStreetNumber.showErrorResource(state.streetNrError)
    if (presenter.isSameAsBilling()) {
      binding.billingStateSelect.showErrorResource(state.stateError)
    } else {
      binding.billingStateInput.showErrorResource(state.stateError)
    }
  }

  /**
   * Mirrors bindPresenter for the delivery fields, using the same isSameAsBilling switch for the
   * state error.
   */
  override fun bindNavigator(state: AddressFormState) {
    binding.deliveryAddressLine1.showErrorResource(state.addressLine1Error)
    binding.deliveryCity.showErrorResource(state.cityError)
    binding.deliveryCountry.showErrorResource(state.countryError)
    binding.deliveryPostalCode.showErrorResource(state.postalCodeError)
    binding.deliveryDistrict.showErrorResource(state.districtError)
    binding.deliveryStreetNumber.showErrorResource(state.streetNrError)
    if (presenter.isSameAsBilling()) {
      binding.deliveryStateSelect.showErrorResource(state.stateError)
    } else {
      binding.deliveryStateInput.showErrorResource(state.stateError)
    }
  }

  /**
   * Setting isChecked fires the listener from setupSameAddressListener whenever the value changes,
   * so presenter.setSameAsBilling receives the loading flag too. This method only ever shows the
   * delivery container and never hides it.
   */
  override fun setLoading(isLoading: Boolean) {
    with(binding) {
      sameAddressCheckbox.isChecked = isLoading
      if (!isLoading) {
        deliveryAddressContainer.visibility = View.VISIBLE
      }
    }
  }

  override fun setFormEnabled(enabled: Boolean) {
    binding.secondaryButton.visibility = if (enabled) View.VISIBLE else View.GONE
  }

  override fun setSubmitButtonState(buttonState: ButtonUiState) {
    binding.submitButton.setButtonState(buttonState)
  }

  /**
   * Field callbacks are muted while the loaded values are written, so each setText does not push a
   * partly filled address to the presenter.
   */
  override fun showAddress(billing: Address) {
    setBillingFieldsEnabled(false)
    with (binding) {
      billingAddressLine1.setText(billing.addressLine1)
      billingAddressLine2.setText(billing.addressLine2)
      billingPostalCode.setText(billing.postalCode)
      billingCity.setText(billing.city)
      billingStateInput.setText(billing.state)
      billingDistrict.setText(billing.district)
      billingStreetNumber.setText(billing.streetNr)
      // Converts the stored state code into its display name for the select field.
      applyBillingState(billing)
      setBillingCountryField(billing.country)
      setBillingFieldsEnabled(true)
    }
  }

  /**
   * Unlike showAddress, this calls onValueChanged once after every delivery field is written, so
   * the presenter sees the complete address in one update.
   */
  override fun fillAddress(delivery: Address) {
    setDeliveryFieldsEnabled(false)
    with (binding) {
      deliveryAddressLine1.setText(delivery.addressLine1)
      deliveryAddressLine2.setText(delivery.addressLine2)
      deliveryPostalCode.setText(delivery.postalCode)
      deliveryCity.setText(delivery.city)
      deliveryStateInput.setText(delivery.state)
      deliveryDistrict.setText(delivery.district)
      deliveryStreetNumber.setText(delivery.streetNr)
      applyDeliveryState(delivery)
      setDeliveryCountryField(delivery.country)
      onValueChanged()
      setDeliveryFieldsEnabled(true)
    }
  }

  override fun showAddressTitle(text: String) {
    showOrderError(text)
  }

  /**
   * Shows or hides the district field for both addresses together.
   */
  override fun setSaveEnabled(enabled: Boolean) {
    with(binding) {
      if (enabled) {
        billingDistrict.visibility = View.VISIBLE
        deliveryDistrict.visibility = View.VISIBLE
      } else {
        billingDistrict.visibility = View.GONE
        deliveryDistrict.visibility = View.GONE
      }
    }
  }

  /**
   * Shows or hides the street number field for both addresses together.
   */
  override fun setSearchEnabled(enabled: Boolean) {
    with(binding) {
      if (enabled) {
        billingStreetNumber.visibility = View.VISIBLE
        deliveryStreetNumber.visibility = View.VISIBLE
      } else {
        billingStreetNumber.visibility = View.GONE
        deliveryStreetNumber.visibility = View.GONE
      }
    }
  }

  override fun showAddressSpinner() {
    showMessageRes2(2132017659)
  }

  override fun showCountryPicker() {
    showMessageRes2(2132017658)
  }

  override fun showAddressHint() {
    binding.billingStateInput.visibility = View.GONE
    binding.deliveryStateInput.visibility = View.GONE
  }

  override fun showPostalField() {
    binding.billingPostalCode.showErrorResource(2132017330)
  }

  /**
   * The 150 ms post lets the newly visible container be laid out before fullScroll measures how
   * far to scroll.
   */
  override fun setCityEnabled(enabled: Boolean) {
    with(binding) {
      if (enabled) {
        deliveryAddressContainer.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
          scrollView.fullScroll(View.FOCUS_DOWN)
          deliveryAddressContainer.requestFocus()
          hideKeyboard()
        }, 150)
      } else {
        deliveryAddressContainer.visibility = View.GONE
      }
    }
  }

  /**
   * RESULT_OK is set before clearValidationErrors goes back, so the caller receives it.
   */
  override fun showValidationErrors() {
    setResult(RESULT_OK)
    clearValidationErrors()
  }

  override fun clearValidationErrors() {
    onBackPressed()
  }

  override fun showSaveButton() {
    binding.deliveryPostalCode.showErrorResource(2132017330)
  }

  @Suppress("DEPRECATION")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled results and results without extras are ignored. Any other result, even with an
    // unknown request code, still reaches onValueChanged.
    if (resultCode != RESULT_OK || data == null) return
    val extras = data.extras ?: return
    when (requestCode) {
      REQUEST_BILLING_COUNTRY -> applyBillingCountryResult(extras)
      REQUEST_DELIVERY_COUNTRY -> applyDeliveryCountryResult(extras)
      REQUEST_BILLING_STATE -> applyBillingStateResult(extras)
      REQUEST_DELIVERY_STATE -> applyDeliveryStateResult(extras)
    }
    onValueChanged()
  }

  private fun setupToolbar() {
    val toolbar = binding.toolbar
    toolbar.setBackButtonVisibility(true)
    // The back button goes through the presenter instead of finishing the activity here.
    toolbar.setOnBackButtonClickListener { presenter.onDeliveryChanged() }
    toolbar.setToolbarTitle(getString(2132017316))
  }

  /**
   * preselectCountries runs after the listeners are attached, and presenter.loadAddress runs after
   * this, so a loaded address replaces the preselected country.
   */
  private fun setupViews() {
    setupBillingFields()
    setupDeliveryFields()
    setupCountryFields()
    setupStateFields()
    setupSameAddressListener()
    setupSubmitButton()
    preselectCountries()
    binding.secondaryButton.setOnButtonClickListener { presenter.validateAddress() }
  }

  private fun setupBillingFields() {
    with(binding) {
      // Assigning the array replaces any filters already on the EditText; AllCaps upper-cases the
      // postal code as it is typed.
      billingPostalCode.editText?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
      billingAddressLine1.addTextChangeCallback { onValueChanged() }
      billingAddressLine2.addTextChangeCallback { onValueChanged() }
      billingPostalCode.addTextChangeCallback { onValueChanged() }
      billingCity.addTextChangeCallback { onValueChanged() }
      billingStateInput.addTextChangeCallback { onValueChanged() }
      billingDistrict.addTextChangeCallback { onValueChanged() }
      billingStreetNumber.addTextChangeCallback { onValueChanged() }
      // A tap on the container's empty area moves focus off the text fields and hides the
      // keyboard.
      billingAddressContainer.setOnClickListener {
        billingAddressContainer.requestFocus()
        hideKeyboard()
      }
    }
  }

  private fun setupDeliveryFields() {
    with(binding) {
      deliveryPostalCode.editText?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
      deliveryAddressLine1.addTextChangeCallback { onValueChanged() }
      deliveryAddressLine2.addTextChangeCallback { onValueChanged() }
      deliveryPostalCode.addTextChangeCallback { onValueChanged() }
      deliveryCity.addTextChangeCallback { onValueChanged() }
      deliveryStateInput.addTextChangeCallback { onValueChanged() }
      deliveryDistrict.addTextChangeCallback { onValueChanged() }
      deliveryStreetNumber.addTextChangeCallback { onValueChanged() }
      deliveryAddressContainer.setOnClickListener {
        deliveryAddressContainer.requestFocus()
        hideKeyboard()
      }
    }
  }

  private fun setupCountryFields() {
    with(binding) {
      // Making the field non-focusable keeps the keyboard closed, so a tap opens the country
      // picker.
      billingCountry.editText?.apply {
        isFocusable = false
        isClickable = true
        setOnClickListener { openCountryList(REQUEST_BILLING_COUNTRY) }
      }
      deliveryCountry.editText?.apply {
        isFocusable = false
        isClickable = true
        setOnClickListener { openCountryList(REQUEST_DELIVERY_COUNTRY) }
      }
    }
  }

  private fun setupStateFields() {
    with(binding) {
      // The state picker gets the country from the country field's current text. If that text
      // matches no country, it uses the first supported country.
      billingStateSelect.editText?.apply {
        isFocusable = false
        isClickable = true
        setOnClickListener {
          openStateList(REQUEST_BILLING_STATE, getBillingCountry())
        }
      }
      deliveryStateSelect.editText?.apply {
        isFocusable = false
        isClickable = true
        setOnClickListener {
          openStateList(REQUEST_DELIVERY_STATE, getDeliveryCountry())
        }
      }
    }
  }

  private fun setupSameAddressListener() {
    binding.sameAddressCheckbox.setOnCheckedChangeListener { _, isChecked ->
      presenter.setSameAsBilling(isChecked)
    }
  }

  private fun setupSubmitButton() {
    binding.submitButton.setOnButtonClickListener {
      presenter.saveAddress(
        buildBillingAddress(),
        buildDeliveryAddress(),
        binding.sameAddressCheckbox.isChecked,
        isSubscriptionFlowExtra()
      )
      // The keyboard is hidden only after the save request has been sent.
      hideKeyboard()
    }
  }

  private fun preselectCountries() {
    // If no configured code resolves to a Country, both country fields stay as they are.
    getSupportedCountries().firstOrNull()?.let { country ->
      setBillingCountryField(country)
      setDeliveryCountryField(country)
    }
  }

  /**
   * Only the change callbacks are toggled; the views stay editable.
   */
  private fun setBillingFieldsEnabled(enabled: Boolean) {
    with(binding) {
      billingAddressLine1.setCallbackEnabled(enabled)
      billingAddressLine2.setCallbackEnabled(enabled)
      billingPostalCode.setCallbackEnabled(enabled)
      billingCity.setCallbackEnabled(enabled)
      billingCountry.setCallbackEnabled(enabled)
      billingStateInput.setCallbackEnabled(enabled)
    }
  }

  private fun setDeliveryFieldsEnabled(enabled: Boolean) {
    with(binding) {
      deliveryAddressLine1.setCallbackEnabled(enabled)
      deliveryAddressLine2.setCallbackEnabled(enabled)
      deliveryPostalCode.setCallbackEnabled(enabled)
      deliveryCity.setCallbackEnabled(enabled)
      deliveryCountry.setCallbackEnabled(enabled)
      deliveryStateInput.setCallbackEnabled(enabled)
    }
  }

  /**
   * Reads the whole form on every call, and each text change calls this, so each keystroke also
   * scans Country values in findCountryByName.
   */
  private fun onValueChanged() {
    presenter.updateAddress(
      buildBillingAddress(),
      buildDeliveryAddress(),
      binding.sameAddressCheckbox.isChecked
    )
  }

  /**
   * The country is found by matching the displayed, localized name back to a Country value; text
   * matching no name, such as an empty field, gives null.
   */
  private fun buildBillingAddress(): Address = with(binding) {
    Address(
      billingAddressLine1.getText(),
      billingAddressLine2.getText(),
      billingPostalCode.getText(),
      billingCity.getText(),
      billingDistrict.getText(),
      billingStreetNumber.getText(),
      billingStateCode(),
      findCountryByName(billingCountry.getText())
    )
  }

  private fun buildDeliveryAddress(): Address = with(binding) {
    Address(
      deliveryAddressLine1.getText(),
      deliveryAddressLine2.getText(),
      deliveryPostalCode.getText(),
      deliveryCity.getText(),
      deliveryDistrict.getText(),
      deliveryStreetNumber.getText(),
      deliveryStateCode(),
      findCountryByName(deliveryCountry.getText())
    )
  }

  // The change callback is switched off while the text is set programmatically.
  private fun setBillingCountryField(country: Country?) {
    // A null country leaves the field's text and error as they are.
    country ?: return
    with(binding.billingCountry) {
      // Muted so that setting the text does not fire the field's change callback. It is re-enabled
      // before resetError.
      setCallbackEnabled(false)
      setText(getString(CountryResources.run { country.getNameResource() }))
      setCallbackEnabled(true)
      resetError()
    }
  }

  /**
   * Same steps as setBillingCountryField, applied to the delivery country field.
   */
  private fun setDeliveryCountryField(country: Country?) {
    country ?: return
    with(binding.deliveryCountry) {
      setCallbackEnabled(false)
      setText(getString(CountryResources.run { country.getNameResource() }))
      setCallbackEnabled(true)
      resetError()
    }
  }

  /**
   * Writes the state name without firing the change callback, then clears any error shown on the
   * field.
   */
  private fun setBillingStateText(name: String) {
    with(binding.billingStateSelect) {
      setCallbackEnabled(false)
      setText(name)
      setCallbackEnabled(true)
      resetError()
    }
  }

  private fun setDeliveryStateText(name: String) {
    with(binding.deliveryStateSelect) {
      setCallbackEnabled(false)
      setText(name)
      setCallbackEnabled(true)
      resetError()
    }
  }

  /**
   * Called after a new country is picked, so a state chosen for the old country is not kept.
   */
  private fun clearBillingState() = setBillingStateText("")

  private fun clearDeliveryState() = setDeliveryStateText("")

  /**
   * Returns early if the address has no country or no state.
   */
  private fun applyBillingState(address: Address) {
    val country = address.country ?: return
    val state = address.state ?: return
    val stateModel = State.fromCode(state, country)
    binding.billingStateSelect.setText(stateModel?.stateName)
  }

  private fun applyDeliveryState(address: Address) {
    val country = address.country ?: return
    val state = address.state ?: return
    val stateModel = State.fromCode(state, country)
    binding.deliveryStateSelect.setText(stateModel?.stateName)
  }

  /**
   * Picking a country also clears the billing state, because states are looked up per country.
   */
  private fun applyBillingCountryResult(extras: Bundle) {
    val country = readBillingCountry(extras)
    setBillingCountryField(country)
    clearBillingState()
  }

  private fun applyDeliveryCountryResult(extras: Bundle) {
    // Uses the same EXTRA_SELECTED_COUNTRY key as the billing result; readBillingCountry has
    // nothing specific to billing.
    val country = readBillingCountry(extras)
    setDeliveryCountryField(country)
    clearDeliveryState()
  }

  private fun applyBillingStateResult(extras: Bundle) {
    // The code is resolved against the country now in the billing field. If it resolves to no
    // state name, the field stays unchanged.
    val state = readStateFromBundle(extras, getBillingCountry())
    state?.stateName?.let { setBillingStateText(it) }
  }

  private fun applyDeliveryStateResult(extras: Bundle) {
    val state = readStateFromBundle(extras, getDeliveryCountry())
    state?.stateName?.let { setDeliveryStateText(it) }
  }

  /**
   * Expects the extra to be present. If it is missing or not a Country, the cast throws.
   */
  private fun readBillingCountry(extras: Bundle): Country = extras.getSerializable(
    EXTRA_SELECTED_COUNTRY) as Country

  private fun readStateFromBundle(extras: Bundle, country: Country): State? {
    // A missing code is passed on to State.fromCode as an empty string.
    val code = extras.getString(EXTRA_SELECTED_STATE_CODE) ?: ""
    return State.fromCode(code, country)
  }

  private fun openCountryList(requestCode: Int) {
    // The request code goes into the intent and also serves as the result code, so
    // onActivityResult can route the answer.
    val intent = LocationItemListActivity.createIntent(this, requestCode)
    startActivityForResult(intent, requestCode)
  }

  private fun openStateList(requestCode: Int, country: Country) {
    val intent = LocationItemListActivity.createIntent(this, requestCode, country)
    startActivityForResult(intent, requestCode)
  }

  /**
   * Compares names in the current locale's strings, the same ones the setters write, so a name set
   * here maps back to its country. If two countries share a name, the first in values() order
   * wins.
   */
  private fun findCountryByName(name: String): Country? = Country.values().find {
    getString(CountryResources.run { it.getNameResource() }) == name
  }

  /**
   * When isSameAsBilling is true, the name in the select field is mapped to its code for the
   * billing country, and an unknown name gives "". Otherwise the free-text input is returned as
   * typed.
   */
  private fun billingStateCode(): String = if (presenter.isSameAsBilling()) {
    State.fromName(
      billingAddressStateName(),
      getBillingCountry()
    )?.stateCode.orEmpty()
  } else {
    binding.billingStateInput.getText()
  }

  /**
   * Same choice as billingStateCode, using the delivery fields and the delivery country.
   */
  private fun deliveryStateCode(): String = if (presenter.isSameAsBilling()) {
    State.fromName(
      deliveryAddressStateName(),
      getDeliveryCountry()
    )?.stateCode.orEmpty()
  } else {
    binding.deliveryStateInput.getText()
  }

  private fun billingAddressStateName(): String = binding.billingStateSelect.getText()
  private fun deliveryAddressStateName(): String = binding.deliveryStateSelect.getText()

  /**
   * Defaults to false when the launching intent has no flag.
   */
  private fun isSubscriptionFlowExtra(): Boolean = intent.getBooleanExtra(
    EXTRA_IS_SUBSCRIPTION_FLOW, false)

  /**
   * Falls back to the first supported country. That index access throws if no configured code
   * resolves to a Country.
   */
  private fun getBillingCountry(): Country = findCountryByName(binding.billingCountry.getText())
    ?: getSupportedCountries()[0]

  private fun getDeliveryCountry(): Country = findCountryByName(binding.deliveryCountry.getText())
    ?: getSupportedCountries()[0]

  /**
   * Reads the config on every call. Codes with no matching Country are dropped while the
   * configured order is kept, so index 0 is the first code that resolves.
   */
  private fun getSupportedCountries(): List<Country> {
    val countryCodes = Indigo.getAppDependencies().getConfigManager().getConfig().supportedCountryCodes
    return countryCodes.mapNotNull { Country.fromCountryCode(it) }
  }

  private fun hideKeyboard() {
    AndroidUtils.hideKeyboard(this)
  }
}
