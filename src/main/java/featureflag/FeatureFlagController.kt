package featureflag

import com.evdatec.domain.model.featureflag.Feature

/**
 * Tells whether a feature of the app is on.
 */
interface FeatureFlagController {
    fun isEnabled(feature: Feature): Boolean
}
