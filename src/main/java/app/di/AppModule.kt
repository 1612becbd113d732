package app.di

import androidx.fragment.app.l_2
import fragments.FragmentProvider
import org.koin.core.KoinApplication
import org.koin.dsl.module

private val module = module {
    // single: one FragmentProvider is created on first request and shared for every later l_2
    // lookup.
    single<l_2> { FragmentProvider() }
}

fun KoinApplication.install() {
    koin.loadModules(listOf(module))
}
