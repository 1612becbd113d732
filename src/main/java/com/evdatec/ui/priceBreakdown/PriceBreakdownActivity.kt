/*
 * Hosts the purchase-details screen and serves as its PriceBreakdownNavigator. It builds a
 * PriceBreakdownPresenter3 over a PriceBreakdownModel and forwards user actions to that presenter:
 * toolbar close, the login button, the slider, the Google Pay button, the 3DS and confirm dialogs,
 * and the Google Pay activity result. The presenter calls back into the methods below to toggle
 * views, set texts, fill the price list, disable the pay controls, show dialogs or start other
 * activities. The Google Pay result comes back through onActivityResult under request code 401,
 * the same code given to GooglePayHelper.
 */
package com.evdatec.ui.priceBreakdown

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewTreeObserver
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.PriceItemAdapter
import com.evdatec.core.extensions.isVisible
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.dialog.ConfirmDialog
import com.evdatec.ui.dialog.ThreeDSecureDialog
import com.evdatec.ui.login.LoginActivity
import app.util2.AndroidUtils
import android.view.View
import app.payment2.GooglePayHelper
import app.ui.binding.PurchaseDetailsBinding
import com.google.android.gms.wallet.PaymentData

class PriceBreakdownActivity: BaseActivity<BasePriceBreakdownPresenter>(), PriceBreakdownNavigator {
    /**
     * Inflated on first access, which is the setContentView call in onCreate. NONE skips locking,
     * so the binding must only be touched from the main thread.
     */
    private val binding: PurchaseDetailsBinding by lazy(LazyThreadSafetyMode.NONE) { PurchaseDetailsBinding.inflate(layoutInflater) }
    /**
     * Holds the latest 3DS dialog built by showPlateNumber, and dismissDialog acts on that one.
     */
    private var dialog: ThreeDSecureDialog? = null

    private fun dismissDialog() {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * Every dependency comes from Indigo.getAppDependencies(). The model gets a payment flow
     * created from the reservations API and the account manager, plus a GooglePayHelper bound to
     * this activity.
     */
    override fun createPresenter(): BasePriceBreakdownPresenter = PriceBreakdownPresenter3(
            view = this,
            model = PriceBreakdownModel(
                    accountManager = Indigo.getAppDependencies().accountManager,
                    reservationManager = Indigo.getAppDependencies().reservationManager,
                    paymentTransaction = Indigo.getAppDependencies().paymentServiceProvider.createPaymentFlow(
                            Indigo.getAppDependencies().reservationsApi,
                            Indigo.getAppDependencies().accountManager),
                    // 401 is the request code for the Google Pay result
                    gPayService = GooglePayHelper(this, 401),
                    psp = Indigo.getAppDependencies().paymentServiceProvider
            ),
            reservationManager = Indigo.getAppDependencies().reservationManager,
            accountManager = Indigo.getAppDependencies().accountManager,
            appConfigManager = Indigo.getAppDependencies().appConfigManager
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setupListeners()
        setupGPayButton()
        setupLayoutListener()
    }

    private fun setupLayoutListener() {
        val layout = binding.contentLayout
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so that onLayoutMeasured fires exactly once.
                // Without this, later layout passes caused by visibility changes would report the
                // size again.
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                presenter.onLayoutMeasured(AndroidUtils.pxToDpOffset(baseContext, layout.height),
                        AndroidUtils.pxToDpOffset(baseContext, layout.width))
            }
        })
    }

    private fun setupLoginButton() {
        binding.priceBreakdownLoginButton.setOnButtonClickListener {
            presenter.onLoginClicked()
        }
    }

    private fun setupListeners() {
        setupLoginButton()
        setupSlider()
    }

    /**
     * While the user swipes, the scroll view is told not to intercept touches, so the horizontal
     * drag stays with the slider. Starting a slide or entering loading releases that hold.
     * Entering loading starts payment through onPayClicked, the same call the Google Pay button
     * makes.
     */
    private fun setupSlider() {
        val scroll = binding.scrollView
        binding.slider.listener = object: PurchaseSlider.PurchaseSliderListener{
            override fun onComplete() {
                presenter.onSliderMoved()
            }

            override fun onLoadingStarted() {
                scroll.requestDisallowInterceptTouchEvent(false)
                presenter.onPayClicked()
            }

            override fun onSwiping() {
                scroll.requestDisallowInterceptTouchEvent(true)
            }

            override fun onSlideStarted() {
                scroll.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    private fun setupGPayButton() {
        val button = binding.gPayButton
        button.setOnViewClicked {
            // The loading state is shown before payment starts and is cleared only when the
            // presenter calls showHeader.
            button.setStateLoading(true)
            presenter.onPayClicked()
        }
    }

    private fun setupToolbar() = with(binding.toolbar) {
        setCloseButtonVisibility(true)
        setOnCloseButtonClickListener { presenter.onCloseClicked() }
        setToolbarTitle(getString(R.string.purchase_details_title))
    }

    override fun initViews() {
        initPresenter(this, TAG, BasePriceBreakdownPresenter.TAG)
    }

    override fun showParkingPass(parkingPassInfo: ParkingPassParcel, shouldShowPopup: Boolean) {
        startActivity(ThankYouActivity.parkingPassIntent(this, parkingPassInfo, shouldShowPopup))
    }

    override fun showParkingDuration(parkingTime: ParkingTime, color: Int) {
        binding.durationView.bind(parkingTime, color, 1)
    }

    /**
     * showTutorial and showTimer switch between the slider and the Google Pay layout, so after
     * either call only one pay control is visible.
     */
    override fun showTutorial() {
        binding.btnGpayLayout.setGone()
        binding.slider.setVisible()
    }

    override fun showTimer() {
        binding.slider.setGone()
        binding.btnGpayLayout.setVisible()
    }

    override fun showNote(text: String) {
        binding.feeText.text = text
    }

    override fun showLabel(message: String) {
        showOrderError(message)
    }

    override fun showHeader() {
        binding.gPayButton.setStateLoading(false)
    }

    /**
     * Builds and shows a 3DS dialog from the HTML form. An accepted URI goes to onThreeDSuccess,
     * and a card exception goes to onDialogCancelled. In both cases the dialog is dismissed
     * afterwards.
     */
    override fun showPlateNumber(string3DForm: String) {
        dialog = ThreeDSecureDialog(
                context = this,
                html3DS = string3DForm,
                paymentServiceProvider = Indigo.getAppDependencies().paymentServiceProvider,
                urlListener = object : ThreeDSecureDialog.PaymentUrlListener {
                    override fun onAccepted(uri: Uri) {
                        presenter.onThreeDSuccess(uri)
                        dismissDialog()
                    }

                    override fun onCreditCardException() {
                        presenter.onDialogCancelled()
                        dismissDialog()
                    }
                }
        )

        dialog?.let {
            // Touching outside cannot close the dialog. A back-press cancel still reaches the
            // presenter as onDialogCancelled, the same call a card exception makes.
            it.setCanceledOnTouchOutside(false)
            it.setOnCancelListener {
                presenter.onDialogCancelled()
            }
            it.show()
        }
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethod) {
        binding.totalText.text = paymentMethod.paymentNameShort
    }

    override fun showPriceHeader() {
        // Opens the login screen without finishing this activity.
        startActivity(LoginActivity.buildIntent(this@PriceBreakdownActivity))
    }

    override fun setTotalPrice(text: String) {
        binding.noteText.text = text
    }

    override fun showRefundPolicy() {
        binding.priceBreakdownLoginButton.setGone()
    }

    override fun showDiscountBanner() {
        binding.priceBreakdownLoginButton.setVisible()
    }

    override fun showTaxes() {
        binding.priceBreakdownDeliveryInfoView.setVisible()
        binding.priceBreakdownAddDeliveryAddressMessage.setGone()
    }

    /**
     * If the slider is visible, its loop-then-success animation plays. If it is hidden, as when
     * the Google Pay layout is shown, the presenter gets onSliderMoved at once, the same call the
     * slider's onComplete makes.
     */
    override fun showPaymentSuccess() {
        with(binding.slider) {
            if (isVisible) {
                playLoopThenSuccess()
            } else {
                presenter.onSliderMoved()
            }
        }
    }

    override fun showSummary() {
        binding.priceBreakdownDeliveryInfoView.setGone()
        binding.priceBreakdownAddDeliveryAddressMessage.setVisible()
    }

    /**
     * Appends one row to the existing list. If showItems has not yet installed a PriceItemAdapter,
     * the safe cast yields null and the row is silently skipped, so showItems must run first.
     */
    override fun showPriceRange(serviceName: String, servicePrice: String) {
        ((binding.itemsRecycler.adapter as? PriceItemAdapter)?.add(PriceItemAdapter.PriceItem(serviceName, servicePrice)))
    }

    /**
     * Installs a new adapter on each call, which drops any rows appended earlier. For example,
     * [("Parking", "5.00")] produces a one-row list.
     */
    override fun showItems(prices: ArrayList<Pair<String, String>>) {
        val newItems = prices.map { PriceItemAdapter.PriceItem(it.first, it.second) }.toMutableList()
        binding.itemsRecycler.adapter = PriceItemAdapter(newItems)
    }

    /**
     * Appends a discount row labelled with parking_price_summary_discount and styled with
     * OrderPriceTextStyle. Like showPriceRange, it needs showItems to have run first.
     */
    override fun showPromoCode(discount: String) {
        (binding.itemsRecycler.adapter as? PriceItemAdapter)?.add(PriceItemAdapter.PriceItem(getString(R.string.parking_price_summary_discount), discount, R.style.OrderPriceTextStyle))
    }

    override fun showPromoError(s: String?) {
        binding.discountText.text = s
    }

    override fun showVoucherApplied() {
        binding.priceBreakdownPaymentMethodInfoView.setVisible()
        binding.priceBreakdownAddCreditCardMessage.setGone()
    }

    /**
     * showDiscount hides both the vehicle info view and the add-vehicle message. hideDiscount and
     * showFooter each show exactly one of them.
     */
    override fun showDiscount() {
        binding.priceBreakdownVehicleInfoView.setGone()
        binding.priceBreakdownAddVehicleMessage.setGone()
    }

    override fun hideDiscount() {
        binding.priceBreakdownVehicleInfoView.setGone()
        binding.priceBreakdownAddVehicleMessage.setVisible()
    }

    override fun showDisclaimer() {
        binding.priceBreakdownPaymentMethodInfoView.setGone()
        binding.priceBreakdownAddCreditCardMessage.setVisible()
    }

    override fun showFooter() {
        binding.priceBreakdownVehicleInfoView.setVisible()
        binding.priceBreakdownAddVehicleMessage.setGone()
    }

    override fun showEmptyState() {
        // Each call creates a new ConfirmDialog and passes its Boolean answer straight to
        // onDialogResult.
        ConfirmDialog(
                context = this,
                listener = object : ConfirmDialog.ConfirmListener {
                    override fun onResult(result: Boolean) {
                        presenter.onDialogResult(result)
                    }
                }
        ).show()
    }

    override fun showRetry() {
        binding.tvEndTimeTitle.visibility = View.GONE
        binding.durationView.hideEndViews()
    }

    override fun showConfirm() {
        showMessageRes2(R.string.purchase_confirmation_message)
    }

    override fun showInsurance() {
        binding.slider.playLoopThenSlide()
    }

    /**
     * Disables both pay controls. navigateToDetails is the only method here that enables them
     * again.
     */
    override fun showTotal() {
        binding.slider.isEnabled = false
        binding.gPayButton.setButtonEnabled(false)
    }

    override fun navigateToDetails() {
        binding.slider.isEnabled = true
        binding.gPayButton.setButtonEnabled(true)
    }

    override fun navigateToPayment() {
        showMessageRes2(R.string.purchase_refresh_price)
    }

    override fun showCurrency(text: String) {
        binding.hintText.text = text
    }

    override fun showServiceFee() {
        showMessageRes2(R.string.message_payment_returned)
    }

    override fun close() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 401 is handled here. RESULT_OK passes on the parsed PaymentData, but
        // if the intent is null or yields no PaymentData, the presenter hears nothing. Any other
        // result, including cancellation, goes to onActivityFailed with the result code.
        if (requestCode == 401) {
            when (resultCode) {
                Activity.RESULT_OK ->
                    data?.let { intent ->
                        PaymentData.getFromIntent(intent)?.let { paymentData ->
                            presenter.onPaymentDataReceived(paymentData)
                        }
                    }
                else -> {
                    presenter.onActivityFailed(resultCode)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private val TAG = PriceBreakdownActivity::class.java.simpleName

        fun createIntent(context: Context) = Intent(context, PriceBreakdownActivity::class.java)
    }
}
