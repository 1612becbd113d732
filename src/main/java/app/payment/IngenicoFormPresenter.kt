/*
 * Runs a card payment form shown in the view. The model supplies form URLs or stored-card HTML,
 * which the presenter loads into the view. The query parameters of the result URI decide between
 * showing an error and handing the data back to the model. The presenter registers with the model
 * when it is built, and the model starts once the view is attached to a window.
 */
package app.payment

import android.net.Uri
import view.CardPaymentListener
import app.util2.AndroidUtils
import com.evdatec.R

class IngenicoFormPresenter(
    private val view: PaymentFormView,
    private val model: PaymentFormModel,
    private val listener: CardPaymentListener?
) : PaymentFormCallbacks, LifecycleCallbacks {

    init {
        model.register(this)
    }

    private fun hasCvcError(queryParams: Map<String, String>): Boolean {
        // A missing key gives false; a present value must parse as an integer, or toInt throws
        // NumberFormatException.
        return queryParams["Alias.NCErrorCVC"]?.toInt()?.let { it > 0 } ?: false
    }

    private fun hasCardErrors(queryParams: Map<String, String>): Boolean {
        val errorCodes = arrayOf(
            "NCERROR",
            "Alias.NCError",
            "Alias.NCErrorCN",
            "Alias.NCErrorED",
            "Alias.NCErrorCardNo"
        )
        return errorCodes.any { queryParams.containsKey(it) && queryParams[it]!!.toInt() > 0 }
    }

    private fun setLoading(value: Boolean) {
        view.showProgress(value)
    }

    override fun handleResultUri(uri: Uri?) {
        val queryParams = AndroidUtils.getQueryParams(uri)
        // The CVC check runs first, so a result that also carries other card errors reports only
        // the CVC message.
        when {
            hasCvcError(queryParams) -> {
                setLoading(false)
                listener?.onErrorRes(R.string.cvc_not_valid)
            }
            hasCardErrors(queryParams) -> {
                setLoading(false)
                listener?.onErrorRes(R.string.unable_to_proceed)
            }
            else -> {
                model.onCreditCardInfo(queryParams)
                model.processPaymentResponse(queryParams)
            }
        }
    }

    override fun onUrlChanged(url: String?) {
        if (!AndroidUtils.isEmpty(url) && url!!.contains("/ProcessCreditCardForm")) {
            setLoading(true)
        }
    }

    override fun loadForm(formUrl: String) {
        view.loadUrl(formUrl)
    }

    override fun showGenericError() {
        view.showProgress(false)
        listener?.onErrorRes(R.string.error_generic_full)
    }

    override fun showErrorMessage(message: String?) {
        view.showProgress(false)
        listener?.onErrorMessage(message.orEmpty())
    }

    override fun showStoredCards(html: String?) {
        view.loadHtml(html)
    }

    override fun onAttachedToWindow() {
        model.start()
    }
}
