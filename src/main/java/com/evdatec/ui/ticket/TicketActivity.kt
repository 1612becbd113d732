/*
 * Drives the ticket purchase screen as the passive view of a presenter: it forwards user actions
 * to TicketPresenter, and the presenter calls back through the TicketView methods to show, hide,
 * lock or animate widgets. onCreate builds the layout, hides the promo views and asks the
 * presenter to load the ticket named in the launch intent, or finishes the screen if that extra is
 * missing. A handler loop and onResume ask the presenter to refresh the payment status while
 * paymentPending is set. The loading methods set that flag, and the slider's onLoadingStarted
 * clears it. Results from the map, promo code and Google Pay screens come back through
 * onActivityResult, which routes them by request code.
 */
package com.evdatec.ui.ticket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setInvisible
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.designsystem.view.mypurchase.PromoCodeView
import com.evdatec.designsystem.view.mypurchase.PurchaseInfoView
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.model.parcel.payment.TicketPassParcel
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.map.MapActivity
import com.evdatec.ui.map.MapMode
import com.evdatec.ui.map.manager.CarParkManager
import com.evdatec.ui.mypurchase.promocode.PromoCodeActivity
import app.payment2.GooglePayHelper
import app.ui.binding.ActivityTicketBinding
import app.util2.AndroidUtils
import app.util2.DateUtils
import app.util2.LocaleUtils
import payment.methods.PaymentMethodsView
import com.google.android.gms.wallet.PaymentData
import org.threeten.bp.ZonedDateTime

class TicketActivity : BaseActivity<TicketPresenter>(), TicketView {

    companion object {

        private val TAG = TicketActivity::class.java.simpleName
        private const val EXTRA_TICKET_NUMBER = "extra_ticket_number"
        /**
         * The request codes are what onActivityResult routes on, so the three values must stay
         * distinct. The Google Pay code is also handed to GooglePayHelper in createPresenter.
         */
        private const val MAP_REQUEST_CODE = 145
        private const val GOOGLE_PAY_REQUEST_CODE = 400
        private const val PROMO_CODE_REQUEST_CODE = 541

        /**
         * The ticket number is stored under EXTRA_TICKET_NUMBER, and onCreate finishes the screen
         * if that extra is absent.
         */
        fun newIntent(context: Context, ticketNumber: String) =
            Intent(context, TicketActivity::class.java).apply {
                putExtra(EXTRA_TICKET_NUMBER, ticketNumber)
            }

        private fun extractTicketNumber(intent: Intent): String? =
            intent.getStringExtra(EXTRA_TICKET_NUMBER)
    }

    /**
     * Inflated on first access, which is setContentView in onCreate. LazyThreadSafetyMode.NONE
     * skips locking, so the binding must only be touched from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTicketBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): TicketPresenter {
        val dependencies = Indigo.getAppDependencies()
        // The region value is read from search settings and is only used to build the
        // CarParkManager.
        val regionCode = dependencies.configProvider.settingsManager.searchSettings
        return TicketPresenterImpl(
            this,
            TicketPresenter2(
                dependencies.reservationService,
                dependencies.accountManager,
                dependencies.ticketRepository,
                CarParkManager(regionCode),
                dependencies.reservationManager,
                dependencies.analytics,
                GooglePayHelper(this, GOOGLE_PAY_REQUEST_CODE),
                dependencies.paymentServiceProvider,
                dependencies.configProvider
            ),
            dependencies.userManager,
            Indigo.getInstance().gpsLocationManager,
            dependencies.accountManager
        )
    }

    /**
     * Set by showPurchaseLoading and showConfirmButtonLoading, and cleared when the slider reports
     * onLoadingStarted. While it is true, onResume and every timer tick ask the presenter to
     * refresh the payment status.
     */
    private var paymentPending: Boolean = false
    /**
     * Holds the payment methods dialog now on screen. showPaymentMethods replaces it, and
     * onDestroy dismisses it and drops the reference.
     */
    private var dialog: PaymentMethodsView? = null

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * timer runs on that thread.
     */
    private var handler: Handler? = Handler()
    /**
     * Each run calls restartTimer, which posts this same runnable again, so the loop keeps going
     * until onDestroy removes it.
     */
    private val timeoutRunnable = Runnable { restartTimer() }

    /**
     * A null intent, or one that PaymentData cannot parse, is ignored without telling the
     * presenter.
     */
    private fun handleGPayResult(intent: Intent?) {
        intent?.let {
            PaymentData.getFromIntent(intent)?.let { paymentData ->
                presenter.onGooglePayDataReceived(paymentData)
            }
        }
    }

    private fun refreshIfPending() {
        if (paymentPending) {
            presenter.refreshPaymentStatus()
        }
    }

    // Re-checks a pending payment and schedules the next check in one minute.
    private fun restartTimer() {
        // The refresh happens before the repost, so the first run from onCreate checks at once (a
        // no-op unless the flag is already set) and then arms the next tick.
        refreshIfPending()
        // Only the removeCallbacks call in onDestroy ends this self-reposting loop.
        handler?.postDelayed(timeoutRunnable, 60000)
    }

    override fun initViews() {
        initPresenter(this, TAG, TicketPresenter.TAG)
    }

    /**
     * The same number fills both the ticket item and the feedback id text.
     */
    override fun showTicketNumber(ticketNumber: String) = with(binding) {
        pivTicketItem.setText(ticketNumber)
        tvFeedbackId.text = ticketNumber
    }

    override fun showCarParkName(name: String) = with(binding) {
        pivTicketCarParkItem.setText(name)
        tvPrepaidTicketCode.text = name
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethod) {
        binding.pivTicketCardItem.setText(paymentMethod.paymentNameShort)
    }

    /**
     * The pattern is fixed as day/month/year with 24-hour time, and the locale only affects how
     * the digits are rendered.
     */
    override fun showStartTime(startTime: ZonedDateTime) {
        val locale = LocaleUtils.getLocale(baseContext)
        val formattedDate = DateUtils.formatDateTime(startTime, "dd/MM/yyyy HH:mm:ss", locale)
        binding.tvFeedbackDate.text = formattedDate
    }

    /**
     * Only parts greater than zero are added, and they are joined with no separator of their own,
     * so spacing must come from the string resources. For example, 0 days, 2 hours and 30 minutes
     * gives the hours string then the minutes string, and all zeros leave the text empty.
     */
    override fun showDuration(days: Long, hours: Long, minutes: Long) {
        val periodBuilder = StringBuilder()
        if (days > 0) {
            val formattedDays = getString(R.string.text_period_days, days)
            periodBuilder.append(formattedDays)
        }
        if (hours > 0) {
            val formattedHours = getString(R.string.text_period_hours, hours)
            periodBuilder.append(formattedHours)
        }
        if (minutes > 0) {
            val formattedMinutes = getString(R.string.text_period_minutes, minutes)
            periodBuilder.append(formattedMinutes)
        }
        binding.tvTotalDuration.text = periodBuilder.toString()
    }

    override fun onResume() {
        super.onResume()
        // Catches up on a payment that was still pending while the screen was paused, without
        // waiting for the next timer tick.
        refreshIfPending()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the loop here keeps the runnable from firing against a destroyed activity.
        handler?.removeCallbacks(timeoutRunnable)
        // Dismissing the dialog before the window goes away avoids a leaked dialog window.
        dialog?.dismiss()
        dialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        setupClickListeners()
        setupSlider()
        // Promo views start hidden, and the presenter reveals them later through showPromoCodeItem
        // or showPromoCodeGroup.
        hidePromoViews()
        presenter.onViewCreated()

        // Without a ticket number the screen finishes. finish() does not return early, so the
        // timer below still starts, and onDestroy later removes it.
        extractTicketNumber(intent)?.let { ticketNumber ->
            presenter.loadTicket(ticketNumber)
        } ?: finish()

        // Runs the first tick directly instead of posting it, so the status check happens
        // immediately.
        timeoutRunnable.run()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Extra keys read from the promo code screen's result intent.
        val TICKET_PRICE_FORMATTED = "FORMATTED_PRICE"
        val TICKET_PROMOCODE = "PROMOCODE"

        // Non-OK results from the map and promo code screens are dropped. Only Google Pay reports
        // a non-OK result, passing the raw resultCode, for example a cancel.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                GOOGLE_PAY_REQUEST_CODE ->
                    handleGPayResult(intent)
                PROMO_CODE_REQUEST_CODE ->
                    presenter.onPromoCodeResult(intent?.getStringExtra(TICKET_PRICE_FORMATTED), intent?.getStringExtra(
                        TICKET_PROMOCODE))
                MAP_REQUEST_CODE ->
                    presenter.onCarParkSelected()
            }
        } else if (requestCode === GOOGLE_PAY_REQUEST_CODE) {
            presenter.onGooglePayError(resultCode)
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * The promo code view's onExpand and onReset hooks do nothing, and only onApply reaches the
     * presenter.
     */
    private fun setupClickListeners() = with(binding) {
        pivTicketItem.setOnClickListener { presenter.onTicketClicked() }
        pivTicketCarParkItem.setOnClickListener { presenter.onCarParkClicked() }
        pivTicketCardItem.setOnClickListener { presenter.onPaymentMethodClicked() }
        btnTicketConfirm.setOnButtonClickListener { presenter.onConfirmClicked() }
        pivTicketPromoCodeItem.setOnClickListener { presenter.onPromoCodeClicked() }
        promocode.setButtonClickListener(object : PromoCodeView.ButtonClickListener {
            override fun onApply(promoCode: String) {
                presenter.applyPromoCode(promoCode)
            }

            override fun onExpand() {
            }

            override fun onReset() {
            }
        })
        ticketDetailsSection.setOnViewClicked { presenter.onTicketDetailsClicked() }
    }

    private fun setupSlider() = with(binding) {
        // While the slider is being swiped, the card item is disabled and the scroll view is told
        // not to intercept touches, so a drag is not taken over as a scroll. Starting or finishing
        // a slide releases the scroll view again.
        psTicket.listener = object : PurchaseSlider.PurchaseSliderListener {
            override fun onSlideStarted() {
                pivTicketCardItem.isEnabled = true
                scrollViewTicketDetails.requestDisallowInterceptTouchEvent(false)
            }

            override fun onSwiping() {
                pivTicketCardItem.isEnabled = false
                scrollViewTicketDetails.requestDisallowInterceptTouchEvent(true)
            }

            override fun onComplete() {
                presenter.onPurchaseSlideCompleted()
            }

            override fun onLoadingStarted() {
                pivTicketCardItem.isEnabled = false
                scrollViewTicketDetails.requestDisallowInterceptTouchEvent(false)
                presenter.onPurchaseLoadingStarted()
                // Clearing the flag stops the timer and onResume from polling the payment status.
                paymentPending = false
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbarTicket.apply {
            setBackButtonVisibility(true)
            // The toolbar back button and the system back press both go to
            // presenter.onBackClicked.
            setOnBackButtonClickListener { presenter.onBackClicked() }
            setToolbarTitle(getString(R.string.button_feedback_label))
        }
    }

    /**
     * Both the price and the code present gives the accepted message with the price, for example
     * price "5.00" with code "ABC" shows the accepted text containing 5.00. A code without a price
     * gives the not-accepted message, and a null code shows the empty state whatever the price.
     */
    private fun PurchaseInfoView.bindPurchaseInfo(
        formattedPrice: String?,
        promoCode: String?
    ) {
        when {
            formattedPrice != null && promoCode != null ->
                setText(formatWithPromoCode(formattedPrice))
            promoCode != null ->
                setText(getString(R.string.promocode_not_accepted_message))
            else -> showEmptyState()
        }
    }

    override fun showGooglePayButton() {
        binding.flGPayButton.visibility = View.VISIBLE
    }

    override fun hideGooglePayButton() {
        binding.flGPayButton.visibility = View.GONE
    }

    override fun showPaymentMethodItem() {
        binding.pivTicketCardItem.setVisible()
    }

    override fun setTotalPrice(amount: String) = with(binding.tvTicketTotalPrice) {
        text = amount
    }

    override fun showPromoCodeApplied(promoCode: String) {
        binding.promocode.showSuccessMessage(promoCode)
    }

    override fun showPromoCodeItem(formattedPrice: String?, promoCode: String?) {
        binding.pivTicketPromoCodeItem.bindPurchaseInfo(formattedPrice, promoCode)
        binding.pivTicketPromoCodeItem.setVisible()
    }

    /**
     * Not part of TicketView. It is only called from hidePromoViews during onCreate.
     */
    fun hidePromoCodeItem() {
        binding.pivTicketPromoCodeItem.setGone()
    }

    override fun showPurchaseLoading() {
        // Marks the payment as pending so the timer starts polling before the slider animation
        // runs.
        paymentPending = true
        binding.psTicket.playLoopThenSlide()
    }

    override fun showPurchaseSuccess() {
        binding.psTicket.playLoopThenSuccess()
    }

    override fun hideCarParkItem() {
        binding.pivTicketCarParkItem.setGone()
    }

    override fun hideConfirmButton() {
        binding.btnTicketConfirm.setGone()
    }

    override fun showConfirmButtonLoading() {
        // Like showPurchaseLoading, this starts status polling for the confirm-button path.
        paymentPending = true
        val builder = ButtonUiState.Builder()
        builder.setLoading(true)
        builder.setEnabled(false)
        val state = builder.build()
        binding.btnTicketConfirm.setButtonState(state)
    }

    override fun activateConfirmButton() {
        // Only the activated flag is set, and every other field keeps the builder's default.
        val state = ButtonUiState.Builder().setActivated(true)
            .build()
        binding.btnTicketConfirm.setButtonState(state)
    }

    override fun openThankYou(ticketPassInfo: TicketPassParcel, isTicketPass: Boolean) {
        startActivity(ThankYouActivity.ticketPassIntent(this, ticketPassInfo, isTicketPass))
    }

    override fun enableConfirmButton() {
        val builder = ButtonUiState.Builder()
        builder.setLoading(false)
        builder.setEnabled(true)
        val state = builder.build()
        binding.btnTicketConfirm.setButtonState(state)
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.rootView, message, Snackbar.LENGTH_LONG).show()
    }

    override fun openMap() {
        val intent = MapActivity.createIntent(this, MapMode.SELECTABLE_MODE)
        this.startActivityForResult(intent, MAP_REQUEST_CODE)
    }

    override fun openPromoCode() {
        startActivityForResult(PromoCodeActivity.createIntent(this, true), PROMO_CODE_REQUEST_CODE)
    }

    override fun unlockPaymentMethod() {
        binding.pivTicketCardItem.setLocked(false)
    }

    override fun lockPaymentMethod() {
        binding.pivTicketCardItem.setLocked(true)
    }

    override fun disableSlider() {
        binding.psTicket.isEnabled = false
    }

    override fun enableSlider() {
        binding.psTicket.isEnabled = true
    }

    override fun hideKeyboard() {
        AndroidUtils.hideKeyboard(this)
    }

    override fun showPromoCodeGenericError() {
        binding.promocode.showError(getString(R.string.generic_error_message))
    }

    override fun showPromoCodeErrorRes(errorRes: Int) {
        binding.promocode.showError(getString(errorRes))
    }

    override fun showPromoCodeErrorMessage(errorMessage: String)  {
        binding.promocode.showError(errorMessage)
    }

    override fun showGenericError() {
        Snackbar.make(binding.rootView, R.string.generic_error_message, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun showPromoCodeLoading() {
        binding.promocode.startLoading()
    }

    override fun stopTicketDetailsLoading() {
        binding.ticketDetailsSection.setStateLoading(false)
    }

    override fun hideTicketItem() {
        binding.pivTicketItem.setGone()
    }

    override fun showPromoCodeGroup() {
        binding.gPromoCode.setVisible()
    }

    override fun hideProgress() {
        binding.flTicketProgress.setGone()
    }

    override fun showProgress() {
        binding.flTicketProgress.setVisible()
    }

    override fun resetPromoCode(shouldShowPrice: Boolean) {
        binding.promocode.resetState(shouldShowPrice)
    }

    override fun hideSlider() {
        binding.psTicket.setInvisible()
    }

    override fun showSlider() {
        binding.psTicket.setVisible()
    }

    override fun showTotalPrice() {
        binding.tvTicketTotalPrice.setVisible()
        binding.tvTicketTotalPriceLabel.setVisible()
    }

    override fun showEmptyPaymentMethod() {
        binding.pivTicketCardItem.showEmptyState()
    }

    override fun showPaymentMethods(
        paymentMethods: List<PaymentMethod>,
        method: PaymentMethod?
    ) {
        // Any earlier dialog is dismissed first, so at most one payment methods dialog is shown.
        dialog?.dismiss()
        // The first callback closes the dialog and opens the add-card screen. The second forwards
        // the chosen method and leaves the dialog open until the presenter calls
        // dismissPaymentMethods.
        dialog = PaymentMethodsView(this, paymentMethods, method, {
            dismissPaymentMethods()
            openAddCreditCard()
        }, {
            presenter.onPaymentMethodSelected(it)
        }).apply {
            show()
        }
    }

    override fun dismissPaymentMethods() {
        // The reference is kept here, and onDestroy or the next showPaymentMethods replaces or
        // clears it.
        dialog?.dismiss()
    }

    override fun openAddCreditCard() {
        startActivity(AccountAddCreditCardActivity.createIntent(this))
    }

    override fun close() {
        finish()
    }

    override fun openLogin() {
        startActivity(LoginActivity.buildIntent(this, startMain = false))
    }

    private fun formatWithPromoCode(price: String) =
        getString(R.string.promocode_accepeted_hours_charged_message, price)

    override fun onBackPressed() {
        // super is not called, so leaving the screen depends on the presenter, for example through
        // close().
        presenter.onBackClicked()
    }

    override fun showDurationGroup() {
        binding.gTicketDuration.setVisible()
    }

    fun hidePromoCodeGroup() {
        binding.gPromoCode.setGone()
    }

    private fun hidePromoViews() {
        hidePromoCodeItem()
        hidePromoCodeGroup()
    }
}
