/*
 * Holds one email address, defaulting to mode "EMAIL" and marked primary.
 */
package com.evdatec.domain.model.account

data class Email(val email: String, val mode: String = "EMAIL", val primary: Boolean = true)
