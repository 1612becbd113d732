package modules

import com.evdatec.Indigo
import featureflag.FeatureFlagController
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The rules the app runs by: which features are on, as the app component holds them.
 */
object DomainModule {
    private val module = module {
        single<FeatureFlagController> { Indigo.appDependencies.featureFlagController }
    }

    fun getModule(): Module = module
}
