/*
 * Shows a subscription's terms and conditions as HTML in a WebView, using a view, presenter and
 * model. createPresenter builds the model from the subscriptions API, the location id carried in
 * the launching intent and the app config, and hands it to SubscriptionTermsPresenterImpl.
 * onCreate sets the layout and toolbar and then asks the presenter to load, which shows the
 * loading view. The model's result comes back through showTerms or showError, and each of them
 * hides the loading view. Other screens start this activity through createIntent.
 */
package com.evdatec.ui.subscriptionpreview.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.base.BaseActivity
import databinding.SubscriptionTermsBinding

class SubscriptionTermsActivity : BaseActivity<SubscriptionTermsPresenter>(), SubscriptionTermsView {

    /**
     * Inflated on first use. Mode NONE skips locking, so the binding must only be touched from the
     * main thread; it is first read by setContentView in onCreate.
     */
    private val binding: SubscriptionTermsBinding by lazy(LazyThreadSafetyMode.NONE) { SubscriptionTermsBinding.inflate(layoutInflater) }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener(::onCloseClicked)
            setToolbarTitle(getString(R.string.terms_and_conditions))
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun showTerms(content: String) {
        binding.loadingView.visibility = View.GONE
        binding.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    override fun showError(message: String) {
        binding.loadingView.visibility = View.GONE
        showMessageDialog(message, null)
    }

    override fun initViews() {
        val tag = SubscriptionTermsPresenter.getTag()
        initPresenter(this, TAG, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        presenter.loadTerms()
    }

    override fun createPresenter(): SubscriptionTermsPresenter {
        val model = SubscriptionTermsModelImpl(
            Indigo.appDependencies.getSubscriptionsApi(),
            intent.getLocationIdExtra(),
            Indigo.appDependencies.appConfigProvider()
        )
        return SubscriptionTermsPresenterImpl(this, model)
    }

    companion object Navigator {
        private val TAG = SubscriptionTermsActivity::class.java.simpleName
        private const val EXTRA_SUBSCRIPTION_TERMS_LOCATION_ID = "extra_subscription_terms_location_id"
        /**
         * A null intent or a missing extra gives an empty location id instead of null, because the
         * model takes a non-null String.
         */
        private fun Intent?.getLocationIdExtra(): String = this?.getStringExtra(EXTRA_SUBSCRIPTION_TERMS_LOCATION_ID).orEmpty()
        fun createIntent(context: Context, locationId: String): Intent {
            return Intent(context, SubscriptionTermsActivity::class.java).apply {
                putExtra(EXTRA_SUBSCRIPTION_TERMS_LOCATION_ID, locationId)
            }
        }
    }
}
