/*
 * Shows a car park's subscription rates and forwards every tap, result and lifecycle step to the
 * presenter, which answers through the SubscriptionProductsView methods below. The start time, car
 * park and allow-edit flag travel as intent extras and are read again on every onResume, so the
 * presenter gets them each time the screen returns. Login and start-date picking run as activities
 * for result. Their outcomes reach the presenter from onActivityResult, and the login one is
 * paired with the intention saved before leaving.
 */
package com.evdatec.ui.subscriptionproducts

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.adapter.SubscriptionRatesAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateHeaderDomainModel
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.reservation.calendar.CalendarActivity
import com.evdatec.ui.subscriptionpreview.SubscriptionPreviewActivity
import databinding.ActivitySubscriptionProductsBinding
import ticket.format.DateRangeFormatter

/**
 * The subscription products of a car park from a start date: their rates by product, a promo code,
 * the wait list for products that are full. A chosen rate goes on to the preview, or back to the
 * preview that asked for it.
 */
class SubscriptionProductsActivity : BaseActivity<SubscriptionProductsPresenter>(), SubscriptionProductsView {

    /**
     * Inflated on first use, which is setContentView in onCreate; the NONE mode skips locking
     * because the views are only reached from activity and click callbacks on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySubscriptionProductsBinding.inflate(layoutInflater) }

    private val adapter = SubscriptionRatesAdapter()

    /**
     * What the user was doing when sent to log in; told to the presenter when they come back.
     */
    private var loginIntention: SubscriptionIntention? = null

    /**
     * Each read goes back to the intent, and the safe cast turns a missing extra or one of another
     * type into null instead of throwing.
     */
    private val parkingTime: ParkingTime?
        get() = intent.getSerializableExtra(KEY_PARKING_TIME) as? ParkingTime

    private val carPark: SubscriptionCarPark?
        get() = intent.getSerializableExtra(KEY_SUBSCRIPTION_PARKING) as? SubscriptionCarPark

    /**
     * False when the extra is absent, the same default buildIntent uses.
     */
    private val isAllowEdit: Boolean
        get() = intent.getBooleanExtra(KEY_ALLOW_EDIT, false)

    override fun initViews() {
        initPresenter(this, TAG, SubscriptionProductsPresenter.TAG)
    }

    override fun createPresenter(): SubscriptionProductsPresenter {
        val appComponent = Indigo.getAppDependencies()
        // The object passed as the model is built from the app's shared wait-list and
        // subscriptions APIs, reservation manager, config and account manager.
        val model = SubscriptionProductsPresenter2(
            appComponent.getWaitListServiceApi(),
            appComponent.getSubscriptionsApi(),
            appComponent.getReservationManager(),
            appComponent.getAppConfig(),
            appComponent.getAccountManager()
        )
        // SubscriptionProductsPresenter3 receives this activity as its view and the model above.
        return SubscriptionProductsPresenter3(this, model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setToolbarTitle(getString(R.string.subscription_products_title))
            setBackButtonVisibility(true)
            // Back goes to the presenter rather than finishing here; the screen finishes only when
            // the presenter calls goBack or showRateConfirmation.
            setOnBackButtonClickListener { presenter.onBackPressed() }
        }
        binding.rvSubscriptionProducts.layoutManager = LinearLayoutManager(this)
        binding.rvSubscriptionProducts.adapter = adapter
        // Rate rows and their wait-list buttons hand the clicked rate straight to the presenter.
        adapter.setOnRateClickListener { presenter.onProductClicked(it) }
        adapter.setOnWaitListClickListener { presenter.onProductWaitListClicked(it) }
        binding.btnSubscriptionProductsApplyPromo.setOnButtonClickListener {
            // Trimmed before the check, so "  SAVE10 " submits "SAVE10", while a field of only
            // spaces counts as clearing the code.
            val code = binding.etSubscriptionProductsPromoCode.text.toString().trim()
            if (code.isEmpty()) presenter.onPromoCodeCleared() else presenter.onPromoCodeSubmitted(code)
        }
        binding.btnSubscriptionProductsNext.setOnButtonClickListener { presenter.onNextClicked() }
    }

    override fun onResume() {
        super.onResume()
        // Android delivers onActivityResult before onResume, so after login or the calendar the
        // presenter first gets that result and then onResumed with the unchanged intent extras.
        presenter.onResumed(parkingTime, carPark, isAllowEdit)
    }

    override fun onDestroy() {
        // The presenter is told before the base class tears the activity down.
        presenter.onDestroyed()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A cancelled login falls through to the base class; an OK login with no saved
            // intention is dropped.
            requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK ->
                loginIntention?.let { presenter.onLoginResult(it) }
            // An OK from the calendar passes whatever time CalendarActivity reads from the result
            // intent; any other code or result goes to the base class.
            requestCode == REQUEST_START_DATE && resultCode == Activity.RESULT_OK ->
                presenter.onTimeSelected(CalendarActivity.getParkingTimeFromIntent(data))
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showLoading() {
        binding.pbSubscriptionProducts.setVisible()
    }

    override fun hideLoading() {
        binding.pbSubscriptionProducts.setGone()
    }

    /**
     * Hides the same progress bar as hideLoading.
     */
    override fun hideProgress() {
        binding.pbSubscriptionProducts.setGone()
    }

    /**
     * The products are known, so their rates are asked for in the user's language.
     */
    override fun showProducts() {
        // The language is read from the shared account manager at each call.
        presenter.onPromoCodeReceived(Indigo.getAppDependencies().getAccountManager().getLanguageCode())
    }

    override fun showRates(rates: Map<SubscriptionRateHeaderDomainModel, List<SubscriptionRateDomainModel>>) {
        binding.tvSubscriptionProductsMessage.setGone()
        // The adapter gets the whole map, rate lists keyed by their product header, and any
        // earlier message is hidden.
        adapter.updateSubscriptionRates(rates)
    }

    override fun showContent() {
        binding.tvSubscriptionProductsMessage.setGone()
        // Drops the inline message and shows the wait-list confirmation through the base class's
        // message helper.
        showMessageRes2(R.string.subscription_products_wait_list_done)
    }

    override fun showEmpty() {
        binding.tvSubscriptionProductsMessage.setText(R.string.subscription_products_empty)
        binding.tvSubscriptionProductsMessage.setVisible()
    }

    override fun showNoProducts() {
        // Same text and visibility as showEmpty.
        showEmpty()
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic error string.
        binding.tvSubscriptionProductsMessage.text = message ?: getString(R.string.general_error)
        binding.tvSubscriptionProductsMessage.setVisible()
    }

    override fun clearErrors() {
        binding.tvSubscriptionProductsMessage.setGone()
    }

    override fun showParkingTime(time: ParkingTime) {
        // Without a start nothing changes, so an earlier time line stays as it was; without an end
        // the range runs from the start to itself.
        val from = time.chosenFromDateTime ?: return
        val to = time.chosenToDateTime ?: from
        binding.tvSubscriptionProductsTime.text =
            getString(R.string.subscription_products_starts, DateRangeFormatter.formatRange(this, from, to))
        binding.tvSubscriptionProductsTime.setVisible()
    }

    override fun showPromoCode(promoCode: String) {
        binding.tvSubscriptionProductsPromoMessage.text = getString(R.string.subscription_products_promo_applied, promoCode)
        binding.tvSubscriptionProductsPromoMessage.setVisible()
        setPromoInputEnabled(true)
    }

    override fun showPromoSubmitted() {
        // Leaves the input's enabled state as it is, unlike the applied and invalid cases, which
        // both re-enable it.
        binding.tvSubscriptionProductsPromoMessage.setText(R.string.subscription_products_promo_submitted)
        binding.tvSubscriptionProductsPromoMessage.setVisible()
    }

    override fun showPromoInvalid() {
        binding.tvSubscriptionProductsPromoMessage.setText(R.string.subscription_products_promo_invalid)
        binding.tvSubscriptionProductsPromoMessage.setVisible()
        setPromoInputEnabled(true)
    }

    override fun hidePromoError() {
        binding.tvSubscriptionProductsPromoMessage.setGone()
    }

    override fun setPromoInputEnabled(enabled: Boolean) {
        binding.etSubscriptionProductsPromoCode.isEnabled = enabled
        binding.btnSubscriptionProductsApplyPromo.isEnabled = enabled
    }

    override fun showLogin(intention: SubscriptionIntention) {
        // Saved before leaving so onActivityResult can tell the presenter what to resume.
        loginIntention = intention
        startActivityForResult(LoginActivity.buildIntent(this, false, isSubscriptionFlow = true), REQUEST_LOGIN)
    }

    override fun showWaitListConfirmation(rate: SubscriptionRateDomainModel) {
        // Yes dismisses and passes the rate to onRateConfirmed; No only dismisses, and the
        // presenter hears nothing.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.subscription_products_wait_list_confirm, rate.rateName))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                presenter.onRateConfirmed(rate)
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    override fun showRateConfirmation(rate: SubscriptionRateDomainModel) {
        // The rate goes back under KEY_PARKING_PRODUCT_RATE before the screen finishes.
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PARKING_PRODUCT_RATE, rate))
        finish()
    }

    override fun showReservationDetails(time: ParkingTime, rate: SubscriptionRateDomainModel, carPark: SubscriptionCarPark) {
        // Started without a request code, so this screen stays below the preview and gets nothing
        // back from it.
        startActivity(SubscriptionPreviewActivity.buildIntent(this, time, rate, carPark))
    }

    override fun navigateToNext(time: ParkingTime?) {
        // Opens the calendar for a single date, seeded with the current time; the pick returns
        // under REQUEST_START_DATE.
        startActivityForResult(
            CalendarActivity.createIntentWithOptions(this, CalendarAdapter.CalendarSelectionType.SINGLE, time, true),
            REQUEST_START_DATE
        )
    }

    override fun goBack() {
        finish()
    }

    companion object {
        private val TAG = SubscriptionProductsActivity::class.java.simpleName

        // The same keys as the subscription preview, which reads the chosen rate back.
        private const val KEY_PARKING_TIME = "subscription_parking_time"
        private const val KEY_PARKING_PRODUCT_RATE = "subscription_parking_product_rate"
        private const val KEY_SUBSCRIPTION_PARKING = "subscription_parking"
        private const val KEY_ALLOW_EDIT = "subscription_allow_edit"

        /**
         * Two distinct codes let onActivityResult tell the login result from the calendar result.
         */
        private const val REQUEST_LOGIN = 2122
        private const val REQUEST_START_DATE = 2123

        /**
         * With isAllowEdit the chosen rate is handed back as this screen's result; otherwise it goes
         * on to the preview.
         */
        fun buildIntent(
            context: Context,
            time: ParkingTime,
            carPark: SubscriptionCarPark,
            isAllowEdit: Boolean = false
        ): Intent = Intent(context, SubscriptionProductsActivity::class.java).apply {
            putExtra(KEY_PARKING_TIME, time)
            putExtra(KEY_SUBSCRIPTION_PARKING, carPark)
            putExtra(KEY_ALLOW_EDIT, isAllowEdit)
        }
    }
}
