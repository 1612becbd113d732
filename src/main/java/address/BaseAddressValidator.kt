/*
 * Treats an address as complete only when line one, postal code and city are non-null and
 * non-blank, and a country is present.
 */
package address

import com.evdatec.domain.model.account.Address

abstract class BaseAddressValidator : AddressChecker {
    override fun isAddressComplete(address: Address) = address.addressLine1?.isNotBlank() == true &&
            address.postalCode?.isNotBlank() == true &&
            address.city?.isNotBlank() == true &&
            address.hasCountry()
}
