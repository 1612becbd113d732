/*
 * Fixed feature-flag answers with no storage: the two subscription flags and MOST_POPULAR_FLOW are
 * on, while every other FeatureFlag, any DebugSettings and any other Feature are off. Every
 * feature is reported as supported.
 */
package app.featureflag

import featureflags.FeatureFlags
import com.evdatec.domain.model.featureflag.DebugSettings
import com.evdatec.domain.model.featureflag.Feature
import com.evdatec.domain.model.featureflag.FeatureFlag

class DefaultFeatureFlags : FeatureFlags {

    override val version = 3

    override fun isEnabled(feature: Feature) = when (feature) {
        is FeatureFlag -> when (feature) {
            FeatureFlag.NEW_SPLASH_SCREEN,
            FeatureFlag.LAZ_QR_CODE_FLOW,
            FeatureFlag.UPSELL_PRODUCTS_FLOW,
            FeatureFlag.PRODUCT_CHOOSER_BENEFIT_ICONS,
            FeatureFlag.PRODUCT_CHOOSER_HEADLINE_PRICE -> false

            FeatureFlag.SUBSCRIPTION_FLOW,
            FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY,
            FeatureFlag.MOST_POPULAR_FLOW -> true
        }
        is DebugSettings -> false
        else -> false
    }

    override fun isSupported(feature: Feature) = true
}
