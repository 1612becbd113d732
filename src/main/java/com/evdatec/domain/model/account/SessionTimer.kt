/*
 * Holds a time span split into days, hours, minutes and seconds, each kept as text.
 */
package com.evdatec.domain.model.account

data class SessionTimer(val days: String, val hours: String, val minutes: String, val seconds: String)
