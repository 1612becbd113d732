/*
 * Shows the subscription price breakdown. createIntent packs the car park, payment method name and
 * invoice list into extras, and onCreate reads them back and hands them to the presenter through
 * setInputs. The view callbacks toggle the vehicle and credit card rows, fill a RecyclerView
 * adapter with (label, amount) pairs and format the total. After the first layout pass, the
 * activity reports the converted content size to the presenter, which stores it in the
 * reservation.
 */
package com.evdatec.ui.subscriptionpreview.pricebreakdown

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.PriceBreakdownAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.model.subscription.InvoiceViewData
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.base.BaseActivity
import databinding.ActivitySubscriptionPriceBreakdownBinding
import app.util2.AndroidUtils

class SubscriptionPriceBreakdownActivity : BaseActivity<SubscriptionPriceBreakdownPresenter>(), SubscriptionPriceBreakdownView {

    companion object Launcher {
        @JvmStatic private val TAG = SubscriptionPriceBreakdownActivity::class.java.simpleName
        private const val SUBSCRIPTION_PARKING = "subscription_parking"
        private const val ARG_PAYMENT_METHOD = "payment_method"
        private const val ARG_INVOICES_LIST = "invoices_list"

        /**
         * The car park goes in as a Serializable extra and the invoices as a parcelable list. The
         * getters below read them back with matching calls, and a car park of another type comes
         * back as null through the safe cast.
         */
        fun createIntent(
            context: Context,
            subscriptionCarPark: SubscriptionCarPark?,
            methodName: String?,
            invoices: ArrayList<InvoiceViewData>?
        ): Intent =
            Intent(context, SubscriptionPriceBreakdownActivity::class.java).apply {
                putExtra(SUBSCRIPTION_PARKING, subscriptionCarPark)
                putExtra(ARG_PAYMENT_METHOD, methodName)
                putParcelableArrayListExtra(ARG_INVOICES_LIST, invoices)
            }
    }

    /**
     * Inflated on first access, which setContentView in onCreate triggers.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySubscriptionPriceBreakdownBinding.inflate(layoutInflater) }

    /**
     * These getters re-read the intent on each access rather than caching the values.
     */
    private val subscriptionParking: SubscriptionCarPark?
        get() = intent.getSerializableExtra(SUBSCRIPTION_PARKING) as? SubscriptionCarPark

    private val paymentMethod: String?
        get() = intent.getStringExtra(ARG_PAYMENT_METHOD)

    private val invoices: ArrayList<InvoiceViewData>?
        get() = intent.getParcelableArrayListExtra(ARG_INVOICES_LIST)

    override fun initViews() {
        initPresenter(this, TAG, SubscriptionPriceBreakdownPresenter.TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Missing extras are passed on as null; the presenter treats null invoices like an empty
        // list.
        presenter.setInputs(
            subscriptionParking,
            paymentMethod,
            invoices
        )
        setupToolbar()
        setupConfirmButton()
        reportLayoutSize()
    }

    // Passes the converted content size to the presenter once the layout is done
    private fun reportLayoutSize() {
        val contentLayout = binding.contentLayout
        val activity = this
        contentLayout
            .viewTreeObserver
            .addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    // The listener removes itself first, so the size is sent once rather than on
                    // every later layout pass. Height and width are each converted by
                    // AndroidUtils.pxToDpOffset and passed in that order.
                    override fun onGlobalLayout() {
                        contentLayout
                            .viewTreeObserver
                            .removeOnGlobalLayoutListener(this)

                        presenter.setThreeDsFieldValues(
                            AndroidUtils.pxToDpOffset(activity.baseContext, contentLayout.height),
                            AndroidUtils.pxToDpOffset(activity.baseContext, contentLayout.width)
                        )
                    }
                }
            )
    }

    private fun setupConfirmButton() {
        binding.btnConfirm.setOnButtonClickListener { presenter.onClose() }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener { presenter.onClose() }
            setToolbarTitle(getString(R.string.totalTitle))
        }
    }

    /**
     * The model and the presenter each get their account and reservation managers from the same
     * dependency container.
     */
    override fun createPresenter(): SubscriptionPriceBreakdownPresenter {
        return PriceBreakdownPresenter(
            this,
            PriceBreakdownModel(
                Indigo.getAppDependencies().getAccountManager(),
                Indigo.getAppDependencies().getReservationManager(),
                Indigo.getAppDependencies().getConfigProvider().getAppConfig()
            ),
            Indigo.getAppDependencies().getReservationManager(),
            Indigo.getAppDependencies().getAccountManager()
        )
    }

    /**
     * Hides both the vehicle row and the add-vehicle prompt; the presenter calls this for
     * prepaid-card reservations.
     */
    override fun hideVehicleSection() {
        setGone(binding.ivPriceBreakdownVehicle)
        setGone(binding.tvPriceBreakdownVehicle)
        setGone(binding.tvPriceBreakdownAddVehicleMessage)
    }

    override fun showAddVehicleMessage() {
        setGone(binding.ivPriceBreakdownVehicle)
        setGone(binding.tvPriceBreakdownVehicle)
        setVisible(binding.tvPriceBreakdownAddVehicleMessage)
    }

    /**
     * Appends the summed tax as a last line only when there are price lines, so an empty list
     * gives the adapter no rows at all. This mutates the list passed in by the presenter.
     */
    override fun showPrices(prices: ArrayList<Pair<String, Double>>, taxes: Double) {
        if (prices.isNotEmpty()) {
            prices.add(
                Pair(
                    getString(R.string.dblAccuTax),
                    taxes
                )
            )
        }
        binding.rvPriceBreakdown.adapter = PriceBreakdownAdapter(prices)
    }

    override fun showAddCreditCardMessage() {
        setGone(binding.ivPriceBreakdownCreditCard)
        setGone(binding.tvPriceBreakdownCreditCard)
        setVisible(binding.tvPriceBreakdownAddCreditCardMessage)
    }

    override fun showVehicle(vehicleInfo: String) {
        binding.tvPriceBreakdownVehicle.text = vehicleInfo
    }

    override fun showCreditCard() {
        setVisible(binding.ivPriceBreakdownCreditCard)
        setVisible(binding.tvPriceBreakdownCreditCard)
        setGone(binding.tvPriceBreakdownAddCreditCardMessage)
    }

    override fun close() {
        finish()
    }

    /**
     * Formats the total to two decimals in the default locale, so 31.5 becomes 31.50, then inserts
     * it into the currency string resource.
     */
    override fun showTotal(total: Double) {
        binding.tvPriceBreakdownTotal.text = getString(
            R.string.cashPriceWithCur,
            String.format("%.2f", total)
        )
    }

    override fun showVehicleSection() {
        setVisible(binding.ivPriceBreakdownVehicle)
        setVisible(binding.tvPriceBreakdownVehicle)
        setGone(binding.tvPriceBreakdownAddVehicleMessage)
    }

    override fun showPaymentMethod(name: String) {
        binding.tvPriceBreakdownCreditCard.text = name
    }

    /**
     * After the price lines, appends a localized line for each tax total above zero, so the
     * model's five fixed buckets shrink to the taxes actually charged. For example, GST 3.5 with
     * every other total at 0.0 adds one line, and a name outside the five keys would get an empty
     * label.
     */
    override fun showTaxes(prices: ArrayList<Pair<String, Double>>, taxes: ArrayList<Pair<String, Double>>) {
        taxes.forEach { pair ->
            if (pair.second > 0.0) {
                val name = when (pair.first) {
                    "GST" -> getString(R.string.taxGst)
                    "HST" -> getString(R.string.taxHst)
                    "QST" -> getString(R.string.taxQst)
                    "PST" -> getString(R.string.taxPst)
                    "TransLink" -> getString(R.string.taxTtl)
                    else -> ""
                }
                prices.add(Pair(name, pair.second))
            }
        }
        binding.rvPriceBreakdown.adapter = PriceBreakdownAdapter(prices)
    }

    override fun showLocation(location: String) {
        binding.tvPriceBreakdownLocation.text = location
    }
}
