/*
 * Koin module that builds a new AccountService on every injection, taking all seven arguments from
 * the container.
 */
package app.di3

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import org.koin.dsl.module
import app.account.AccountService

val coreFactoryModule = module {
    factory<AccountService> {
        AccountService(get(), get(), get(), get(), get(), get(), get<ClearableCookieJar>())
    }
}
