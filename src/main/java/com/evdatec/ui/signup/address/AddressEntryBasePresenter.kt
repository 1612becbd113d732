/*
 * Declares the address-entry presenter contract over AddressEntryScreen and its model. It covers
 * loading, validating, updating and saving billing and delivery addresses, holding a
 * same-as-billing flag and reacting to delivery edits. It exposes its simple-name tag for
 * registration.
 */
package com.evdatec.ui.signup.address

import com.evdatec.domain.model.account.Address
import app.mvp.BasePresenter

abstract class AddressEntryBasePresenter(
  view: AddressEntryScreen,
  model: AddressEntryPresenter
) : BasePresenter<AddressEntryScreen, AddressEntryPresenter>(view, model){
  abstract fun loadAddress()
  abstract fun validateAddress()
  abstract fun updateAddress(billingAddress: Address, deliveryAddress: Address, sameAsBilling: Boolean)
  abstract fun saveAddress(
    billingAddress: Address,
    deliveryAddress: Address,
    sameAsBilling: Boolean,
    isChecked: Boolean
  )
  abstract fun setSameAsBilling(isChecked: Boolean)
  abstract fun isSameAsBilling(): Boolean
  abstract fun onDeliveryChanged()
  companion object {
    private val tag = AddressEntryBasePresenter::class.java.simpleName
    fun getTag() = tag
  }
}
