/*
 * Registers a Koin module that builds a new debug menu, feature flags or debug settings fragment
 * per request.
 */
package debugmenu.di

import com.evdatec.ui.debugmenu.fragment.DebugMenuFragment
import com.evdatec.ui.debugmenu.fragment.debugsettings.DebugSettingsFragment
import com.evdatec.ui.debugmenu.fragment.featureflags.FeatureFlagsFragment
import org.koin.dsl.module

object DebugMenuModules {

    private val debugMenuModule = module {
        factory { DebugMenuFragment(get()) }
        factory { FeatureFlagsFragment(get()) }
        factory { DebugSettingsFragment(get()) }
    }

    /**
     * Returns the same module instance on every call.
     */
    fun getDebugMenuModule() = debugMenuModule
}
