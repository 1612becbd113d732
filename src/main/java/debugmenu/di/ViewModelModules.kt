/*
 * Declares the debug menu's view models in a Koin module through Koin's viewModel DSL, so Koin
 * supplies their constructor arguments when each view model is requested.
 */
package debugmenu.di

import com.evdatec.ui.debugmenu.fragment.DebugMenuViewModel
import com.evdatec.ui.debugmenu.fragment.debugsettings.DebugSettingsViewModel
import com.evdatec.ui.debugmenu.fragment.featureflags.FeatureFlagsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ViewModelModules {
    private val viewModelModule = module {
        viewModel { DebugMenuViewModel() }
        viewModel {
            DebugSettingsViewModel(
                get()
            )
        }
        // Each get() resolves by its parameter's type, so both dependencies need definitions in a
        // loaded module.
        viewModel {
            FeatureFlagsViewModel(
                get(),
                get()
            )
        }
    }

    fun getViewModelModule() = viewModelModule
}
