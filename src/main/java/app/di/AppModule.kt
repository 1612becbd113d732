package app.di

import androidx.fragment.app.FragmentFactory
import com.evdatec.ui.splash.SplashFragment
import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.KoinApplication
import org.koin.dsl.module

private val module = module {
    // single: one KoinFragmentFactory is created on first request and shared for every later
    // FragmentFactory lookup.
    single<FragmentFactory> { KoinFragmentFactory() }
    // The fragments that the factory builds with their view models.
    factory { SplashFragment(get()) }
}

fun KoinApplication.install() {
    koin.loadModules(listOf(module))
}
