/*
 * Carries sign-up form input: names, email with its confirmation, CPF and phone numbers, password
 * and three consent flags.
 */
package com.evdatec.domain.model.account

data class SignUpUserInfo(
    val firstName: String,
    val lastName: String,
    val email: String,
    val confirmationEmail: String,
    val cpfNumber: String,
    val phoneNumber: String,
    val password: String,
    val acceptsTermsAndConditions: Boolean,
    val hasOffersAllowed: Boolean,
    val hasNewsAllowed: Boolean
)
