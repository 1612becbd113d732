/*
 * Sets up the app's one Koin container: it binds the Android context, runs install(), then
 * registers a fixed module list and after that a default account list. All of this happens inside
 * a single startKoin block.
 */
package com.evdatec.di.initializer

import android.content.Context
import app.config.AccountModuleProvider
import debugmenu.di.DebugMenuModules
import debugmenu.di.ViewModelModules
import modules.BaseModule
import modules.CommonModule
import app.di3.coreFactoryModule
import modules.DataModule
import modules.DomainModule
import app.di3.emptyModule
import modules.FeatureModule
import app.di3.indigoServicesModule
import app.di3.networkModule
import app.di3.viewModelModule
import app.di.install
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

object KoinInitializer {

    /**
     * Calls startKoin, which may run only once per process; calling it again while the container
     * is still running throws.
     */
    fun initialize(applicationContext: Context) {
        startKoin {

            /* declare Android context */
            androidContext(applicationContext)


            /* declare modules */

            install()

            // Modules are loaded in list order, and AccountModuleProvider.createAccountModule()
            // builds a new module on each call.
            modules(
                listOf(
                    BaseModule.getModule(),
                    CommonModule.getModule(),
                    networkModule,
                    coreFactoryModule,
                    DataModule.getModule(),
                    emptyModule,
                    viewModelModule,
                    indigoServicesModule,
                    DomainModule.getModule(),
                    FeatureModule.getModule(),
                    ViewModelModules.getViewModelModule(),
                    DebugMenuModules.getDebugMenuModule(),
                    AccountModuleProvider.createAccountModule()
                )
            )
            // This second modules call registers the default account list after every module in
            // the list above.
            modules(AccountModuleProvider.getDefaultList())
        }
    }
}
