package modules

import com.evdatec.Indigo
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The stores: the app's preferences, as the app component holds them.
 */
object BaseModule {
    private val module = module {
        single<PreferenceStore> { Indigo.appDependencies.preferenceStore }
    }

    fun getModule(): Module = module
}
