/*
 * A screen that lists the invoices of one subscription, which arrives in the launch intent. The
 * activity builds its presenter with a model that wraps this subscription, the app-wide portal API
 * and the download manager. It then forwards lifecycle events, adapter clicks, back taps and
 * permission results to the presenter. The presenter calls back through the InvoicesView methods
 * to show the subscription header, the invoice list, the progress state and the payment dialog.
 * Downloads need WRITE_EXTERNAL_STORAGE: a dialog asks the user first, and the grant result leads
 * either to the presenter or to a denial message.
 */
package com.evdatec.ui.invoicespage

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.InvoiceAdapter
import com.evdatec.core.extensions.setVisibleOrGone
import com.evdatec.domain.model.invoice.InvoiceItemViewData
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import com.evdatec.model.mapper.SubscriptionDataMapper
import com.evdatec.ui.base.BaseActivity
import app.ui.binding.InvoicesBinding
import decoration.CreditCardsItemDecoration
import app.util2.DateUtils

class InvoicesActivity : BaseActivity<InvoicesPresenter>(), InvoicesView {

    /**
     * LazyThreadSafetyMode.NONE is used without locking, so the binding must only be read on the
     * main thread. It is first inflated when onCreate calls setContentView.
     */
    private val binding: InvoicesBinding by lazy(LazyThreadSafetyMode.NONE) {
        InvoicesBinding.inflate(layoutInflater)
    }
    /**
     * This is assigned in setupAdapter. It must be set before setupRecyclerView reads it, or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var invoiceAdapter: InvoiceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar()
        // The adapter has to exist before the RecyclerView is given it on the next line.
        setupAdapter()
        setupRecyclerView()
        // The presenter is notified only after the views are set up, so its callbacks can render
        // into them.
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun initViews() {
        initPresenter(this, TAG, InvoicePagePresenter.TAG)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSIONS_INVOICES_PAGE -> {
                // Only one permission is requested, so only the first result is checked. Empty
                // results, as from an interrupted request, are treated as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.onPermissionGranted(this)
                } else {
                    showMessageRes2(R.string.invoice_download_permission_denied_generic)
                }
            }
        }
    }

    override fun createPresenter(): InvoicesPresenter {
        // The cast throws if the extra is missing or has another type, so this screen must be
        // launched through newIntent.
        val subscription = intent.getSerializableExtra(EXTRA_SUBSCRIPTION) as SubscriptionDomainModel
        return InvoicePagePresenter(
            this,
            InvoiceModelImpl(
                subscription,
                Indigo.getAppDependencies().portalApi,
                Indigo.getAppDependencies().downloadManager
            )
        )
    }

    override fun showSubscription(subscription: SubscriptionDomainModel) {
        binding.textSubscriptionName.text = SubscriptionDataMapper.getName(this,subscription)
        // The effective date is reparsed from "dd/MM/yyyy HH:mm:ss" and keeps only the
        // "dd/MM/yyyy" part, which drops the time of day.
        binding.textEffectiveDate.text = DateUtils.convertDateFormat(
            subscription.effectiveDate,
            "dd/MM/yyyy HH:mm:ss",
            "dd/MM/yyyy",
            this
        )
        binding.textLocationName.text = subscription.locationName
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        binding.layoutProgress.setVisibleOrGone(isRefreshing)
    }

    /**
     * This opens an AllowPermissionDialog whose action calls requestPermission.
     */
    override fun showLoading() = AllowPermissionDialog(this) { requestPermission() }.show()

    /**
     * This tells the presenter whether the system would show a rationale for the storage
     * permission.
     */
    override fun showError()  = presenter.onPermissionResult(shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE))

    /**
     * The answer comes back asynchronously to onRequestPermissionsResult under
     * PERMISSIONS_INVOICES_PAGE.
     */
    override fun requestPermission() = requestPermissions(arrayOf(WRITE_EXTERNAL_STORAGE), PERMISSIONS_INVOICES_PAGE)

    private fun setupRecyclerView() = binding.recyclerInvoices.run {
        layoutManager = LinearLayoutManager(this@InvoicesActivity)
        addItemDecoration(CreditCardsItemDecoration(this@InvoicesActivity))
        adapter = invoiceAdapter
    }

    private fun setupToolbar() = binding.toolbar.run {
        setToolbarTitle(resources.getString(R.string.invoice_page_title))
        setBackButtonVisibility(true)
        setOnBackButtonClickListener(this@InvoicesActivity::handleBackClick)
    }

    private fun setupAdapter() {
        // The pay and download clicks in each row go straight to the presenter through method
        // references.
        invoiceAdapter = InvoiceAdapter(
            onPayButtonClicked = presenter::onPayButtonClicked,
            onDownloadInvoiceButtonClicked = presenter::onDownloadInvoiceButtonClicked
        )
    }

    private fun handleBackClick(view: View) = presenter.onBackClicked()

    override fun showInvoices(invoices: List<InvoiceItemViewData>) = invoiceAdapter.updateInvoices(invoices)

    override fun showPaymentError() = showMessageRes2(R.string.generic_error)

    /**
     * Confirming in the dialog hands the invoice and subscription back to the presenter's
     * onConfirmPaymentButtonClicked.
     */
    override fun showInvoiceDetail(invoice: InvoiceItemViewData, subscription: SubscriptionDomainModel) {
        ConfirmPaymentDialog(
            context = this,
            invoice = invoice,
            subscription = subscription,
            onConfirmPaymentButtonClicked = presenter::onConfirmPaymentButtonClicked
        ).show()
    }

    companion object {
        private val TAG = InvoicesActivity::class.java.simpleName
        private const val EXTRA_SUBSCRIPTION = "extra_subscription"
        /**
         * This request code matches the storage request in onRequestPermissionsResult.
         */
        private const val PERMISSIONS_INVOICES_PAGE = 1824

        /**
         * The subscription is stored under EXTRA_SUBSCRIPTION, and createPresenter reads it back
         * with getSerializableExtra.
         */
        fun newIntent(context: Context, subscription: SubscriptionDomainModel) =
            Intent(context, InvoicesActivity::class.java).also {
                it.putExtra(EXTRA_SUBSCRIPTION, subscription)
            }
    }
}
