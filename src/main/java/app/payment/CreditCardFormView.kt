/*
 * Hosts a JavaScript-enabled WebView card form and connects it to the payment presenters.
 * Construction inflates the layout, wraps a PaymentFormPresenter in an IngenicoFormPresenter, and
 * installs a WebViewClient that hands every navigation and resource URL to that wrapper instead of
 * letting the WebView navigate. The presenter side drives the view back through loadUrl, loadHtml
 * and showProgress, and attaching to a window starts it. currentUrl remembers the page last
 * requested, and only a finished load of that exact URL swaps the spinner for the WebView.
 */
package app.payment

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import view.BaseFrameLayout
import view.CardPaymentListener
import app.logging.Logger
import payment.PaymentServiceProvider
import com.evdatec.Indigo
import com.evdatec.R

internal class CreditCardFormView(
    context: Context, private var formListener: CardPaymentListener
) : BaseFrameLayout(context), PaymentFormView {

    /**
     * Initialized before the init block runs, because property initializers run in declaration
     * order; createPresenter reads it during init.
     */
    private val configProvider: PaymentServiceProvider = Indigo.getAppDependencies()
        .paymentServiceProvider

    private var currentUrl: String = ""

    private fun bindViews() = Unit.apply {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_credit_card_form, this@CreditCardFormView, true)
        ingenicoWebView = findViewById(R.id.cc_form_web_view)
        progressBar = findViewById(R.id.cc_form_progress)
    }

    private fun createPresenter() = Unit.apply {
        val presenter = PaymentFormPresenter(
            Indigo.getAppDependencies().reservationService,
            Indigo.getAppDependencies().accountApi,
            Indigo.getAppDependencies().accountManager,
            configProvider,
            formListener
        )

        // The stored presenter is the wrapper, so WebViewClient callbacks and onAttachedToWindow
        // go through IngenicoFormPresenter, not straight to PaymentFormPresenter.
        this@CreditCardFormView.presenter = IngenicoFormPresenter(this@CreditCardFormView, presenter, formListener)
    }

    private fun IngenicoWebViewClient() = object : WebViewClient() {

        fun handleUri(uri: Uri?) {
            Logger.logDebug("Handle Ingenico URI: %s", uri.toString())
            presenter.handleResultUri(uri)
        }

        // Returning true cancels every navigation inside the WebView, and the target URL goes to
        // the presenter instead; this overload and the String one below cover both callback
        // signatures.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            handleUri(request?.url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            handleUri(Uri.parse(url))
            return true
        }

        // Called for every resource the page loads, off the UI thread; it only reports the URL,
        // and returning the default result lets loading proceed normally.
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            presenter.onUrlChanged(request.url.toString())
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
            presenter.onUrlChanged(url)
            return super.shouldInterceptRequest(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            if (!isAttachedToWindow) return
            // Redirects or other pages that finish leave the spinner showing; only the page
            // recorded by loadUrl or loadHtml reveals the form.
            if (url == currentUrl) {
                ingenicoWebView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            Logger.logWarning("WEBVIEW ERROR: %s", error.toString())
            super.onReceivedError(view, request, error)
        }
    }

    override fun loadHtml(html: String?) {
        // One URL serves as base URL, history URL and currentUrl, so relative references in the
        // HTML resolve against it; a null html loads an empty page.
        currentUrl = configProvider.pspConfig.url3DSecureForm
        ingenicoWebView.loadDataWithBaseURL(
            currentUrl, html ?: "", "text/html; charset=utf-8", "utf-8", currentUrl
        )
    }

    private fun setupWebView() = Unit.apply {
        ingenicoWebView.settings.javaScriptEnabled = true
        ingenicoWebView.webViewClient = IngenicoWebViewClient()
    }

    override fun loadUrl(url: String) {
        // Requests made while detached are dropped and leave currentUrl unchanged.
        if (isAttachedToWindow) {
            currentUrl = url
            ingenicoWebView.loadUrl(url)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after super, so the attached checks in loadUrl and showProgress pass for calls the
        // presenter makes from here.
        presenter.onAttachedToWindow()
    }

    override fun showProgress(visible: Boolean) {
        // Posting to progressBar's queue lets callers on other threads, such as network callbacks,
        // change visibility on the UI thread.
        if (isAttachedToWindow) progressBar.post { progressBar.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    private lateinit var presenter: PaymentFormCallbacks
    private lateinit var ingenicoWebView: WebView
    private lateinit var progressBar: FrameLayout

    init {
        // Order matters: setupWebView needs ingenicoWebView from bindViews, and the client's
        // callbacks read presenter, which createPresenter sets.
        bindViews()
        createPresenter()
        setupWebView()
    }

}
