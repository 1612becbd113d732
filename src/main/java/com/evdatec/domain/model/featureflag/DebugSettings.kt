/*
 * Lists debug-only switches as Feature entries; each carries a key, a display title and an
 * explanation, and defaults to off.
 */
package com.evdatec.domain.model.featureflag

enum class DebugSettings(override val key: String, override val title: String, override val explanation: String, override val defaultValue: Boolean = false) :
    Feature {
    DEBUG_FIREBASE_FLAGS(
            key = "DEBUG_FIREBASE_FLAGS",
            title = "Enable Firebase (DEBUG Builds)",
            explanation = "Enable reading feature flag from Firebase on debug builds")
}
