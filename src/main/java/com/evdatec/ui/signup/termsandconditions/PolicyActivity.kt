/*
 * Shows either the privacy policy or the terms and conditions, chosen by a serialized
 * PolicyPageType extra. onCreate reads the page type, sets up the toolbar and asks the presenter
 * to load content. The presenter then calls back in one of two ways. It may call openPrivacyPage,
 * which renders text in the WebView after the progress bar is hidden. Otherwise it calls
 * openTermsPage followed by navigateBack, which opens a web address in another app and closes this
 * screen.
 */
package com.evdatec.ui.signup.termsandconditions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.ui.base.BaseActivity
import app.ui.binding.WebPageBinding

class PolicyActivity : BaseActivity<PolicyPresenter>(), TermsAndConditionsActions {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebPageBinding.inflate(layoutInflater) }
    private var pageType: PolicyPageType = PolicyPageType.PRIVACY_POLICY

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before anything else so that createPresenter, which copies pageType into
        // PolicyModel, gets the requested page rather than the PRIVACY_POLICY default.
        pageType = readPageType(intent)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        presenter.loadContent()
    }

    override fun initViews() {
        initPresenter(this, TAG, PolicyPresenter.getTag())
    }

    override fun createPresenter(): PolicyPresenter {
        val model = PolicyModel(
            storage = Indigo.getAppDependencies().preferenceStore,
            appConfigManager = Indigo.getAppDependencies().managerProvider,
            pageType = pageType
        )
        return PolicyPresenterImpl(this, model)
    }

    override fun openTermsPage(url: String) {
        // If no app can open the address, the exception is dropped, and the presenter's next call,
        // navigateBack, still closes this screen.
        try {
            AndroidUtils.openUrl(this, url)
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun openPrivacyPage(content: String) {
        // Base URL and history URL are both null, and the string is loaded as HTML in UTF-8.
        binding.webView.loadDataWithBaseURL(null, content, "text/html;", "utf-8", null)
    }

    override fun navigateBack() {
        finish()
    }

    override fun showAccepted() {
        binding.progressBar.visibility = View.GONE
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener { finish() }
            setToolbarTitle(getString(pageType.getTitleResId()))
        }
    }

    /**
     * Falls back to PRIVACY_POLICY only when the intent or its extras bundle is null.
     */
    private fun readPageType(intent: Intent?): PolicyPageType =
        if (intent != null && intent.extras != null) {
            intent.getSerializableExtra(EXTRA_PAGE_TYPE) as PolicyPageType
        } else PolicyPageType.PRIVACY_POLICY

    companion object {
        private val TAG = PolicyActivity::class.java.simpleName
        private const val EXTRA_PAGE_TYPE = "extra_page_type"

        /**
         * Builds the launch intent with the page type that readPageType reads back in onCreate.
         */
        fun createIntent(context: Context, pageType: PolicyPageType): Intent {
            return Intent(context, PolicyActivity::class.java).apply {
                putExtra(EXTRA_PAGE_TYPE, pageType)
            }
        }
    }
}
