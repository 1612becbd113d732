package com.evdatec.domain.model.account

/**
 * The error of each sign-up or profile field, as a string resource id; 0 means the field is valid.
 */
data class UserInfoErrorState(
    val firstName: Int = 0,
    val lastName: Int = 0,
    val email: Int = 0,
    val billingAddress: Int = 0,
    val deliveryAddress: Int = 0,
    val error: Int = 0,
    val vehicle: Int = 0,
    val subscriptionError: Int = 0
)
