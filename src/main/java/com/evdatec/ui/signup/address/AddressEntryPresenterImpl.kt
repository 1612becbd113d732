/*
 * Saves the billing and delivery addresses entered during sign-up. Without an account, saveAddress
 * writes them onto the local account object and navigates back. With an account, the settings flag
 * chooses one of two paths: a v3 address update followed by an account refetch, or a
 * create-account request. Each remote success ends in AccountManager.saveAccount and
 * showAddressSaved. Each remote failure ends in hideAddressForm or showError. Wherever
 * sameAsBilling is true, the billing address also fills the delivery slot.
 */
package com.evdatec.ui.signup.address

import app.account2.AccountManager
import app.analytics.Analytics
import api.AccountApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evdatec.data.dto.api.account.request.LazAccountDetailRequest
import com.evdatec.data.dto.api.account.request.NewAccountRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.account.v3.request.UpdateAddressRequest
import com.evdatec.data.dto.api.account.v3.response.AccountDataV3Response
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.account.AddressType
import com.evdatec.domain.model.account.AddressV3
import com.evdatec.domain.model.location.Country
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.ResponseJsonMapper
import errors.ApiErrorMapper
import app.reservation.mapping.AccountModelMapper
import app.network.ErrorListener

class AddressEntryPresenterImpl(
  private val accountManager: AccountManager,
  private val accountApi: AccountApi,
  private val analytics: Analytics,
  private val preferenceStorage: PreferenceStore,
  private var appConfigManager: ManagerProvider
) : AddressEntryPresenter() {

  /**
   * The presenter, which takes the save's outcome.
   */
  override fun getView(): AddressEntryView = super.getView() as AddressEntryView

  override fun saveAddress(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean
  ) {
    // An existing account means the server must be told; otherwise the addresses are only kept in
    // memory until an account exists.
    if (accountManager.hasAccount()) {
      submitAddress(billingAddress, deliveryAddress, sameAsBilling)
    } else {
      applyLocalAddresses(billingAddress, deliveryAddress, sameAsBilling)
    }
  }

  /**
   * Sends the full account details with the new addresses. On success it maps the reply into the
   * account model, persists it, and then tells the view.
   */
  private fun createAccount(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean
  ) {
    val request = buildNewAccountRequest(billingAddress, deliveryAddress, sameAsBilling)
    accountApi.createAccount(request, object : ErrorListener {
      override fun onResponse(response: JsonObject) {
        val apiResponse = ResponseJsonMapper.responseToObject(
          response,
          AccountApiCallResponse::class.java
        )
        val result = AccountModelMapper.getInstance().map(apiResponse)
        accountManager.saveAccount(result, preferenceStorage)
        view.showAddressSaved()
      }

      override fun onFailure() {
        // Failure and network errors both just close the form, with no message.
        view.hideAddressForm()
      }

      override fun onApiError(apiException: ApiException) {
        showError(apiException)
      }

      override fun onNetworkError() {
        view.hideAddressForm()
      }
    })
  }

  /**
   * The update reply body is never read; success triggers fetchAccount so the stored account is
   * rebuilt from the server's current data.
   */
  private fun updateAddress(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean
  ) {
    val request = buildUpdateAddressRequest(billingAddress, deliveryAddress, sameAsBilling)
    accountApi.updateAddress(request, object : ErrorListener {
      override fun onResponse(response: JsonObject) {
        fetchAccount()
      }

      override fun onFailure() {
        view.hideAddressForm()
      }

      override fun onApiError(apiException: ApiException) {
        showError(apiException)
      }

      override fun onNetworkError() {
        view.hideAddressForm()
      }
    })
  }

  /**
   * Looks the account up by the stored user's email. Its listener mirrors the other two.
   */
  private fun fetchAccount() {
    val email = accountManager.userInfo.email
    accountApi.getAccountDetails(email, object : ErrorListener {
      override fun onResponse(response: JsonObject) {
        val apiResponse = Gson().fromJson(response, AccountDataV3Response::class.java)
        // The v3 payload is wrapped in AccountApiCallResponse so the same mapper used after
        // account creation can turn it into the account model.
        val newResponse = AccountApiCallResponse(apiResponse!!)
        val result = AccountModelMapper.getInstance().map(newResponse)
        accountManager.saveAccount(result, preferenceStorage)
        view.showAddressSaved()
      }

      override fun onFailure() {
        view.hideAddressForm()
      }

      override fun onApiError(apiException: ApiException) {
        showError(apiException)
      }

      override fun onNetworkError() {
        view.hideAddressForm()
      }
    })
  }

  private fun buildNewAccountRequest(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean
  ): NewAccountRequest {
    // Seeded with the stored user info, including the stored addresses. The block below then
    // overwrites the address fields with the entered ones.
    val accountRequest = LazAccountDetailRequest(
      accountManager.userInfo.email,
      accountManager.userInfo.firstName,
      accountManager.userInfo.lastName,
      accountManager.token,
      accountManager.language,
      getCountryCode(),
      accountManager.userInfo.billingAddress,
      accountManager.userInfo.deliveryAddress,
      accountManager.userInfo.documentNumber,
      accountManager.userInfo.documentType,
      accountManager.userInfo.phone
    )
    accountRequest.parkingIndividualDetail.apply {
      // Billing address
      this.billingAddress1 = billingAddress.addressLine1
      this.billingAddress2 = billingAddress.addressLine2
      this.billingPostalCode = billingAddress.postalCode
      this.billingCity = billingAddress.city
      this.billingState = billingAddress.state
      this.billingDistrict = billingAddress.district
      this.billingStreetNr = billingAddress.streetNr
      // Inside this apply, this is the Country, hence the explicit qualifier. A null country
      // leaves billingCountry as the constructor set it.
      billingAddress.country?.apply {
        accountRequest.parkingIndividualDetail.billingCountry = this.countryCode
      }

      // With sameAsBilling true, every delivery field copies billing, for example billing city
      // Lyon gives delivery city Lyon, and the deliveryAddress argument is ignored.
      val address = if (sameAsBilling) billingAddress else deliveryAddress
      // Delivery Address
      this.deliveryAddress = address.addressLine1
      this.deliveryAddress2 = address.addressLine2
      this.deliveryPostCode = address.postalCode
      this.deliveryCity = address.city
      this.deliveryState = address.state
      this.deliveryDistrict = address.district
      this.deliveryStreetNr = address.streetNr
      address.country?.apply {
        accountRequest.parkingIndividualDetail.deliveryCountry = this.countryCode
      }
    }

    return NewAccountRequest(accountRequest)
  }

  private fun buildUpdateAddressRequest(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean
  ): UpdateAddressRequest {
    // Billing is sent as BILLING, and the chosen address, billing again when sameAsBilling, is
    // sent as HOME.
    val address = if (sameAsBilling) billingAddress else deliveryAddress
    val userInfo = accountManager.userInfo
    return UpdateAddressRequest(
      userInfo.idV3,
      userInfo.email,
      userInfo.firstName,
      userInfo.lastName,
      AddressV3(billingAddress, AddressType.BILLING),
      AddressV3(address, AddressType.HOME)
    )
  }

  /**
   * Prefers the settings country code and falls back to the stored country; the result is null
   * when neither is set.
   */
  private fun getCountryCode(): String? {
    var countryCode: String? = appConfigManager.settingsManager.countryCode
    if (countryCode == null) {
      val country: Country? = preferenceStorage.country
      countryCode = country?.countryCode
    }
    return countryCode
  }

  private fun isV3Enabled(): Boolean {
    val settingsManager = appConfigManager.settingsManager
    return settingsManager.isAccountV3Enabled()
  }

  /**
   * Called only from applyLocalAddresses, after navigation.
   */
  private fun trackAddressAdded() {
    analytics.trackEvent("signup_address_added", accountManager.hasAccount());
  }

  private fun applyLocalAddresses(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean
  ) {
    // Only the in-memory account changes here; nothing is sent or persisted through saveAccount.
    accountManager.account.billingAddress = billingAddress
    val address = if (sameAsBilling) billingAddress else deliveryAddress
    accountManager.account.deliveryAddress = address
    view.navigateBack()
    trackAddressAdded()
  }

  private fun submitAddress(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean
  ) {
    // The v3 flag decides whether an existing account gets an address update or a create-account
    // request.
    if (isV3Enabled()) {
      updateAddress(billingAddress, deliveryAddress, sameAsBilling)
    } else {
      createAccount(billingAddress, deliveryAddress, sameAsBilling)
    }
  }

  /**
   * An empty mapped message closes the form as for network errors; otherwise the message is shown.
   */
  private fun showError(e: ApiException) {
    val errorMsg = ApiErrorMapper.map(e)
    if (errorMsg.isEmpty()) {
      view.hideAddressForm()
    } else {
      view.showAddressError(errorMsg)
    }
  }
}
