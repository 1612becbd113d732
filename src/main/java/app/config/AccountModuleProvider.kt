/*
 * Builds a Koin module that registers one AccountApi, obtained from AccountService.getInstance
 * with an injected dependency and a service address passed through Backend.url.
 */
package app.config

import api.AccountApi
import com.evdatec.data.services.old.account.AccountService
import org.koin.core.module.Module
import org.koin.dsl.module

object AccountModuleProvider {

    fun createAccountModule(): Module = module {
        // single makes Koin build this once and return the same instance to every AccountApi
        // lookup, and get() resolves the first argument from the container.
        single<AccountApi> {
            AccountService.getInstance(
                get(),
                Backend.url("https://www.accounts-operator.example/AccountsService/AccountsJsonService.svc/")
            )
        }
    }

    fun getDefaultList(): List<Module> = emptyList()
}
