package app.payment

/**
 * The card form: a web page from the payment provider, with a progress overlay.
 */
interface PaymentFormView {

    fun loadHtml(html: String?)

    fun loadUrl(url: String)

    fun showProgress(visible: Boolean)
}
