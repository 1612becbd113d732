/*
 * Carries a user's id, name, email and locale, all non-nullable.
 */
package com.evdatec.data.dto.api.account.v3.response

data class UserResponse(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val locale: String
)
