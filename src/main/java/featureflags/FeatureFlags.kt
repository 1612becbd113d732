package featureflags

import com.evdatec.domain.model.featureflag.Feature

/**
 * One source of feature states; a higher version is a newer set of defaults.
 */
interface FeatureFlags {
    val version: Int

    fun isEnabled(feature: Feature): Boolean

    fun isSupported(feature: Feature): Boolean
}
