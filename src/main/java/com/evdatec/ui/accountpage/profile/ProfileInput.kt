/*
 * Holds the first and last names read from the profile fields.
 */
package com.evdatec.ui.accountpage.profile

data class ProfileInput (
    val firstName: String,
    val lastName: String,
)
