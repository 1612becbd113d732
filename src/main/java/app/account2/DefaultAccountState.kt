/*
 * Shared account state whose token is the account's own, or empty when null.
 */
package app.account2

import com.evdatec.domain.model.account.AccountModel

object DefaultAccountState: AccountState() {

    override fun extractToken(accountData: AccountModel): String {
        return accountData.token ?: ""
    }
}
