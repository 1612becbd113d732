/*
 * A stateless navigation key that can relay a logout event to one optional listener.
 */
package com.evdatec.ui.accountpage

import com.evdatec.ui.EmptyParcelableClassKey

class AccountScreen() : EmptyParcelableClassKey() {

    /**
     * The listener is not parcelled. Only the class name is written, so a restored key has no
     * listener.
     */
    private var accountScreenListener: LogoutListener? = null

    fun setAccountScreenListener(listener: LogoutListener) {
        accountScreenListener = listener
    }

    fun userLoggedOut() {
        accountScreenListener?.onLoggedOut()
    }
    interface LogoutListener {
        fun onLoggedOut()
    }
}
