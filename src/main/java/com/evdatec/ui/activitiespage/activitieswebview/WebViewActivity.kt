/*
 * Hosts a JavaScript-enabled web view that shows a parking pass link or a reservation receipt.
 * onCreate builds the layout, the hidden toolbar and the web view client, then reads the extras
 * set by the two factory methods and asks the presenter to load whichever is present. The
 * presenter calls back to swap the spinner and page, to load a URL or inline HTML, and to show
 * error dialogs that finish the activity.
 */
package com.evdatec.ui.activitiespage.activitieswebview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.base.BaseActivity
import databinding.WebPageBinding

class WebViewActivity : BaseActivity<WebViewPresenter>(), ActivitiesWebView {

  private var pageUrl: String? = null

  private val binding: WebPageBinding by lazy(LazyThreadSafetyMode.NONE) {
    WebPageBinding.inflate(layoutInflater)
  }

  private fun handleIntent(intent: Intent) {

    // Both extras are read with !!, so the activity expects to be started with extras, as the
    // factory methods provide. A pass link takes precedence when both are set.
    val parkingPassLink = intent.extras!!.getString("web_parking_pass_link")
    val reservationId = intent.extras!!.getString("web_parking_reservation_id")

    when {
      !parkingPassLink.isNullOrEmpty() -> {
        presenter.loadParkingPass(parkingPassLink)
      }
      !reservationId.isNullOrEmpty() -> {
        presenter.loadReservation(reservationId)
      }
      else -> {
        showMessageRes(R.string.dialog_message_server_parking_pass_url_missing) {
          this.finish()
        }
      }
    }
  }

  private fun setupToolbar() {
    binding.toolbar.apply {
      setToolbarTitle(getString(R.string.web_view_page_title))
      setBackButtonVisibility(true)
      setOnBackButtonClickListener { this@WebViewActivity.finish() }
      visibility = View.GONE
    }
  }

  private fun setupWebView() {
    binding.webView.apply {
      settings.javaScriptEnabled = true
      webViewClient = ParkingWebViewClient()
    }
  }

  override fun loadUrl(htmlContent: String) {

    // The HTML is passed Base64-encoded with the "base64" encoding flag, so characters such as '#'
    // or '%' in the markup are not treated as URL syntax.
    binding.webView.loadData(
      Base64.encodeToString(htmlContent.toByteArray(), Base64.NO_PADDING),
      "text/html; charset=utf-8",
      "base64"
    )
  }

  override fun setPageTitle(url: String) {
    // The URL is remembered so ParkingWebViewClient.onPageFinished can tell this page's completion
    // from other loads and swap the spinner for the page.
    pageUrl = url
    binding.webView.loadUrl(url)
  }

  override fun createPresenter(): WebViewPresenter {
    return ReservationWebViewPresenter(this, ActivitiesWebViewPresenterImpl(), Indigo.getAppDependencies().getAccountManager())
  }

  override fun initViews() {
    initPresenter(this, TAG, WebViewPresenter.tag)
  }

  override fun showProgress() {
    // The presenter calls this on a network error, and dismissing the dialog finishes the
    // activity.
    showMessageRes(R.string.dialog_message_server_network_error) {
      this.finish()
    }
  }

  override fun hideProgress() {
    // The presenter calls this on a general request failure, and dismissal likewise finishes the
    // activity.
    showMessageRes(R.string.dialog_message_server_error) {
      this.finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setupToolbar()
    setupWebView()
    handleIntent(intent)
  }

  /**
   * show message with button click to close 'web view' activity
   *
   */
  override fun openExternalLink(errorMessage: String) {
    showMessageDialog(errorMessage) {
      this.finish()
    }
  }

  override fun setRefreshEnabled(enabled: Boolean) {
    if (enabled) {
      binding.webView.visibility = View.GONE
      binding.progressBar.visibility = View.VISIBLE
    } else {
      binding.webView.visibility = View.VISIBLE
      binding.progressBar.visibility = View.GONE
    }
  }

  private inner class ParkingWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
      // Only the URL set through setPageTitle reveals the page here. HTML loaded through loadData
      // is made visible by the presenter's setRefreshEnabled(false).
      if (url == pageUrl) {
        binding.webView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
      }
      super.onPageFinished(view, url)
    }

    // Google Maps links open in the Maps app when it is installed
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
      val context = this@WebViewActivity
      // Returning true stops the web view from loading the link. For a null link, another link, or
      // when no activity resolves for the maps package, false lets the web view load it itself.
      url?.let { link ->
        if (link.contains(MAPS_URL_PART)) {
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
            setPackage(MAPS_PACKAGE)
          }
          if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
          }
        }
      }
      return false
    }
  }
  companion object {
    private const val MAPS_URL_PART = "google.com/maps"
    private const val MAPS_PACKAGE = "com.google.android.apps.maps"
    private val TAG = WebViewActivity::class.java.simpleName

    fun createParkingPassIntent(context: Context, parkingPassLink: String): Intent {
      val intent = Intent(context, WebViewActivity::class.java)
      intent.putExtra("web_parking_pass_link", parkingPassLink)
      return intent
    }

    fun createReservationIntent(context: Context, reservationId: String): Intent {
      val intent = Intent(context, WebViewActivity::class.java)
      intent.putExtra("web_parking_reservation_id", reservationId)
      return intent
    }
  }
}
