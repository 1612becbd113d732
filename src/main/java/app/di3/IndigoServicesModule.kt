/*
 * Koin module exposing three objects from Indigo.appDependencies as singletons, so each is fetched
 * once, on first use, and then shared.
 */
package app.di3

import app.account2.AccountManager
import token.TokenHolder
import com.evdatec.Indigo
import com.evdatec.manager.ManagerProvider
import org.koin.dsl.module

val indigoServicesModule = module {
    single<AccountManager> { Indigo.appDependencies.accountManager() }
    single<TokenHolder> { Indigo.appDependencies.tokenHolder() }
    single<ManagerProvider> { Indigo.appDependencies.managerProvider() }
}
