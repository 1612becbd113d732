/*
 * Holds the values a sign-up flow gathers step by step, where a null field means that part has not
 * been entered yet.
 */
package com.evdatec.model.signup

import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.domain.model.payment.LazAccountCardModel
import app.realm.model.Vehicle

class SignUpData {
    var password: String? = null
    var vehicle: Vehicle? = null
    var creditCard: LazAccountCardModel? = null
    var billingAddress: Address? = null
    var deliveryAddress: Address? = null
    var userInfo = UserInfo()
    var cpfNumber: String? = null
    var cpfPhoneNumber: String? = null

    /**
     * True once any of the vehicle, card or either address is set. Password, userInfo and the cpf
     * fields are not counted, so a holder with only those filled returns false.
     */
    fun hasData(): Boolean =
            vehicle != null || creditCard != null || billingAddress != null || deliveryAddress != null

    fun isVehicleAdded(): Boolean = vehicle != null

    fun isCreditCardAdded(): Boolean = creditCard != null

    fun hasBillingAddress(): Boolean = billingAddress != null

    fun clearDeliveryAddress() {
        deliveryAddress = null
    }

    fun hasDeliveryAddress(): Boolean = deliveryAddress != null

    /**
     * Writes into the existing userInfo object rather than replacing it, so any code holding that
     * reference sees the new names and email.
     */
    fun setUserInfo(firstName: String, lastName: String, email: String) {
        userInfo.firstName = firstName
        userInfo.lastName = lastName
        userInfo.email = email
    }
}
