/*
 * Shows a 3-D Secure HTML form in a WebView inside a dialog and reports how the payment ended. The
 * init block builds the view, attaches a private WebViewClient and then loads the form, so the
 * client sees every request from the start. The client watches two kinds of URL. Any request for
 * the order page turns off the back button for good. A navigation to the configured accepted or
 * credit-card-exception URL is passed to the listener and kept from loading. The flags completed
 * and backEnabled are shared between the dialog and its client.
 */
package com.evdatec.ui.dialog

import android.content.Context
import android.net.Uri
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import databinding.ThreeDSecureDialogBinding
import payment.PaymentServiceProvider

internal class ThreeDSecureDialog(
    context: Context,
    private val html3DS: String,
    private val paymentServiceProvider: PaymentServiceProvider,
    private val urlListener: PaymentUrlListener
) : AlertDialog(context) {

    private var binding: ThreeDSecureDialogBinding? = null
    /**
     * Set after a result URL has been reported. Only the accepted branch checks it, so onAccepted
     * fires at most once, while the exception callback can fire again.
     */
    private var completed = false
    /**
     * Starts true and is cleared by disableBack. No code sets it back, so once the order page is
     * requested the back key stays ignored for the life of the dialog.
     */
    private var backEnabled = true

    init {
        initView()
    }

    private fun initView() {
        // Runs from init, before setView supplies the content, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ThreeDSecureDialogBinding.inflate(layoutInflater, null, false)
        binding?.let {
            // The WebView client is attached before loadDataWithBaseURL, so the first requests
            // made by the form already pass through the order-page and result checks.
            configureWebView()
            setView(it.root)
            // The form URL is both the base URL and the history URL, so relative links and form
            // posts inside html3DS resolve against the payment provider's form address.
            it.webView.loadDataWithBaseURL(
                paymentServiceProvider.pspConfig.url3DSecureForm,
                html3DS,
                MIME_TYPE,
                "utf-8",
                paymentServiceProvider.pspConfig.url3DSecureForm
            )
        }
    }

    private fun disableBack() {
        backEnabled = false
    }

    private fun configureWebView() {
        binding?.let {
            val webView = it.webView
            val settings = webView.settings
            settings.javaScriptEnabled = true
            webView.webViewClient = ThreeDSecureWebViewClient()
        }
    }

    /**
     * While backEnabled is false, the back press is swallowed and the dialog stays open.
     */
    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }

    private inner class ThreeDSecureWebViewClient : WebViewClient() {
        /**
         * Both shouldInterceptRequest overloads run the same order-page check, and both
         * shouldOverrideUrlLoading overloads run the same redirect handling, so the behaviour is
         * the same whichever overload the WebView calls.
         */
        override fun shouldInterceptRequest(
            view: WebView,
            url: String
        ): WebResourceResponse? {
            checkOrderPage(url)
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            val uri = Uri.parse(url)
            handleRedirect(uri)
            // Returning true stops the WebView from loading result URLs, after the listener has
            // been told. Every other URL loads normally.
            return isResultUrl(uri)
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            val url = request.url
            checkOrderPage(url.toString())
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url
            handleRedirect(url)
            return isResultUrl(url)
        }

        // Back navigation is disabled once the order page is requested
        private fun checkOrderPage(url: String) {
            if (isOrderPage(url)) {
                disableBack()
            }
        }

        /**
         * This is a plain substring test, so the marker matches anywhere in the URL, including in
         * the query string.
         */
        private fun isOrderPage(url: String): Boolean {
            return url.contains("order_A3DS.asp")
        }

        private fun handleRedirect(uri: Uri) {
            // The accepted check runs first. A URL that starts with both prefixes is therefore
            // treated as accepted, and a repeated accepted URL after completion falls through to
            // the exception check.
            if (isAcceptedUrl(uri) && !completed) {
                urlListener.onAccepted(uri)
                completed = true

            } else if (isCreditCardExceptionUrl(uri)) {
                urlListener.onCreditCardException()
                completed = true
            }
        }

        private fun isResultUrl(uri: Uri): Boolean {
            return isAcceptedUrl(uri) || isCreditCardExceptionUrl(uri)
        }

        private fun isAcceptedUrl(uri: Uri): Boolean {
            // This is a prefix match on the whole URI string, scheme included, so any path or
            // query that follows the configured URL still counts.
            return uri.toString().startsWith(paymentServiceProvider.pspConfig.creditCardAcceptedUrl)
        }

        private fun isCreditCardExceptionUrl(uri: Uri): Boolean {
            return uri.toString().startsWith(paymentServiceProvider.pspConfig.creditCardExceptionUrl)
        }
    }

    /**
     * Implemented by the caller to receive the outcome. onAccepted gets the full redirect URI, so
     * any query parameters on it reach the caller.
     */
    interface PaymentUrlListener {
        fun onAccepted(uri: Uri)
        fun onCreditCardException()
    }

    companion object {
        /**
         * The charset is stated in the MIME type and is also passed as the encoding argument of
         * loadDataWithBaseURL.
         */
        private const val MIME_TYPE = "text/html; charset=utf-8"
    }
}
