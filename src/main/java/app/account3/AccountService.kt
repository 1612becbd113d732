package app.account3

import app.network.ErrorListener

/**
 * The signed-in user's account from the V3 account service.
 */
interface AccountService {

    fun requestAccount(listener: ErrorListener)

    fun getAccount(listener: ErrorListener) = requestAccount(listener)
}
