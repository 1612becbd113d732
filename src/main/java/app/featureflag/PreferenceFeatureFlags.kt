/*
 * Feature flags backed by a PreferenceStore: a stored boolean under the feature's key overrides
 * its default, and setOverride writes that value. isSupported marks seven subscription and
 * product-chooser flags unsupported, unlike DefaultFeatureFlags, which supports every feature.
 */
package app.featureflag

import featureflags.FeatureFlags
import com.evdatec.domain.model.featureflag.Feature
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.localstorage.sharedpreference.PreferenceStore

abstract class PreferenceFeatureFlags(
        private val preferences: PreferenceStore
) : FeatureFlags {

    override val version = 2

    /**
     * A stored value under feature.key is returned when present; otherwise returns
     * feature.defaultValue.
     */
    override fun isEnabled(feature: Feature) = if (preferences.containsKey(feature.key)) {
        // containsKey is checked first, so a missing key falls back to the feature's default
        // instead of whatever getBooleanFlag returns for an absent key.
        preferences.getBooleanFlag(feature.key)
    } else {
        feature.defaultValue
    }

    override fun isSupported(feature: Feature) = when (feature) {
        // For example, NEW_SPLASH_SCREEN falls to else and is supported, while SUBSCRIPTION_FLOW
        // is not, even though isEnabled still reads its stored value.
        FeatureFlag.LAZ_QR_CODE_FLOW,
        FeatureFlag.UPSELL_PRODUCTS_FLOW,
        FeatureFlag.PRODUCT_CHOOSER_BENEFIT_ICONS,
        FeatureFlag.PRODUCT_CHOOSER_HEADLINE_PRICE,
        FeatureFlag.MOST_POPULAR_FLOW,
        FeatureFlag.SUBSCRIPTION_FLOW,
        FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY -> false

        else -> true
    }

    /**
     * From then on the stored value takes the place of feature.defaultValue in isEnabled for that
     * key; nothing in this class removes it.
     */
    fun setOverride(feature: Feature, enabled: Boolean) = preferences.putBoolean(feature.key, enabled)
}
