package com.evdatec.domain.model.account

/**
 * The person who owns an account, as the account service (V3) takes it.
 */
data class Owner(
    val firstName: String,
    val lastName: String,
    val contact: Contact
)
