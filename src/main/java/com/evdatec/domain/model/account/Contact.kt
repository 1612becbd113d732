package com.evdatec.domain.model.account

/**
 * How the owner of an account is reached.
 */
data class Contact(val emails: List<Email>)
