package app.featureflag

import com.evdatec.domain.model.featureflag.Feature
import featureflag.FeatureFlagController
import featureflags.FeatureFlags

/**
 * A feature's state comes from the run-time overrides where they support the feature, else from
 * the defaults.
 */
class FeatureFlagControllerImpl(
    private val runtimeFlags: FeatureFlags,
    private val defaultFlags: FeatureFlags
) : FeatureFlagController {

    override fun isEnabled(feature: Feature): Boolean =
        if (runtimeFlags.isSupported(feature)) runtimeFlags.isEnabled(feature) else defaultFlags.isEnabled(feature)
}
