package app.featureflag

import com.evdatec.domain.model.featureflag.Feature
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import featureflag.RuntimeFeatureFlagProvider

/**
 * The feature overrides set at run time, kept in the preferences.
 */
class RuntimeFeatureFlags(preferences: PreferenceStore) : PreferenceFeatureFlags(preferences),
    RuntimeFeatureFlagProvider {

    override fun setFeatureOverride(feature: Feature, enabled: Boolean) = setOverride(feature, enabled)
}
