package featureflag

import com.evdatec.domain.model.featureflag.Feature
import featureflags.FeatureFlags

/**
 * Feature states that can be switched while the app runs (the debug menu), and are kept.
 */
interface RuntimeFeatureFlagProvider : FeatureFlags {

    fun setFeatureOverride(feature: Feature, enabled: Boolean)

    fun setEnabled(feature: Feature, enabled: Boolean) = setFeatureOverride(feature, enabled)
}
