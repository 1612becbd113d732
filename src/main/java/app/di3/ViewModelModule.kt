/*
 * Registers SplashViewModel with Koin's viewModel DSL, taking its single argument from the
 * container.
 */
package app.di3

import com.evdatec.ui.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { SplashViewModel(get()) }
}
