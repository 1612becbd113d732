package address

import com.evdatec.domain.model.account.Address

/**
 * Tells whether an address holds what a purchase or an account needs.
 */
interface AddressChecker {

    fun isAddressComplete(address: Address): Boolean

    /**
     * A missing address is not valid.
     */
    fun isValid(address: Address?): Boolean = address != null && isAddressComplete(address)

    fun check(address: Address?): Boolean = isValid(address)
}
