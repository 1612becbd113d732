package app.payment

import android.net.Uri

/**
 * What the card form view reports to its presenter.
 */
interface PaymentFormCallbacks {

    fun handleResultUri(uri: Uri?)

    fun onUrlChanged(url: String?)

    fun onAttachedToWindow()
}
