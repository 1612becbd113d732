/*
 * Holds a Feature's enabled state; remote priority defaults to false and position to zero.
 */
package com.evdatec.domain.model.featureflag

data class FeatureFlagDomainModel(
    val feature: Feature,
    val isEnabled: Boolean,
    val remoteTakesPriority: Boolean = false,
    val position: Int = 0
)
