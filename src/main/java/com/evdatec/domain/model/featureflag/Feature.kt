package com.evdatec.domain.model.featureflag

/**
 * A switchable part of the app: its preference key, the texts the debug menu shows, and the state
 * it has when nothing overrides it.
 */
interface Feature {
    val key: String
    val title: String
    val explanation: String
    val defaultValue: Boolean
}
