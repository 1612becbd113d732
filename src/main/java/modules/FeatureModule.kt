package modules

import com.evdatec.Indigo
import featureflag.RuntimeFeatureFlagProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The feature switches the debug menu sets, as the app component holds them.
 */
object FeatureModule {
    private val module = module {
        single<RuntimeFeatureFlagProvider> { Indigo.appDependencies.runtimeFeatureFlagProvider }
    }

    fun getModule(): Module = module
}
