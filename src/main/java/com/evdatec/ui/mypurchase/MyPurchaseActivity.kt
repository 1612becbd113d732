/*
 * Runs the purchase screen for a parking reservation. User taps on rows, the parking-type view,
 * the slider, the pay button and the toolbar go to presenter methods, and the presenter drives the
 * screen back through the MyPurchaseScreen overrides. Each override either changes a view or
 * starts another activity with a request code. onActivityResult maps each returned request code
 * and result code to a presenter call, which closes the loop. The three dialog fields hold the
 * payment-method, vehicle and ThreeDSecureDialog instances, so each can be dismissed or replaced
 * later.
 */
package com.evdatec.ui.mypurchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.wallet.PaymentData
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.core.extensions.isVisible
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider
import com.evdatec.domain.model.account.Boleto
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.domain.model.reservation.ReservationTypeButtonState
import com.evdatec.data.dto.api.reservation.response.ParkingFeeItemResponse
import com.evdatec.model.mapper.ReservationDataMapper
import com.evdatec.model.parcel.payment.ParkingPassParcel
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.accountpage.accountaddvehicle.AccountAddVehicleActivity
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.carpark.CarParkActivity
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.dialog.ConfirmDialog
import com.evdatec.ui.dialog.ThreeDSecureDialog
import com.evdatec.ui.dialog.choosevehicle.VehicleDialogFactory
import com.evdatec.ui.dialog.parkyougo.ParkYouGoDialogFragment
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.mostpopularproduct.MostPopularProductActivity
import com.evdatec.ui.mypurchase.boleto.BoletoPaymentInfoActivity
import com.evdatec.ui.mypurchase.promocode.PromoCodeActivity
import com.evdatec.ui.priceBreakdown.PriceBreakdownActivity
import com.evdatec.ui.reservation.calendar.CalendarActivity
import com.evdatec.ui.reservation.duration.DurationPickerActivity
import com.evdatec.ui.reservation.duration.wheel.DurationWheelActivity
import com.evdatec.ui.reservation.eventchooser.EventChooserActivity
import com.evdatec.ui.reservation.productchooser.ProductChooserActivity
import com.evdatec.ui.signup.address.SignUpAddressActivity
import com.evdatec.views.PurchaseParkingView
import app.ui.binding.MyPurchaseBinding
import app.ui.dialog2.BaseTitledDialog
import app.payment2.GooglePayHelper
import payment.methods.PaymentMethodsView
import app.util2.AndroidUtils
import app.realm.model.Vehicle

class MyPurchaseActivity : BaseActivity<BasePresenter>(), MyPurchaseScreen {

    companion object {
        /**
         * Passed to initPresenter together with BasePresenter.TAG in initViews.
         */
        private val TAG: String = MyPurchaseActivity::class.java.simpleName

        fun createIntent(context: Context): Intent = Intent(context, MyPurchaseActivity::class.java)

        /**
         * Each flag factory puts exactly one boolean extra. handleIntentExtras only checks whether
         * the key is present, so the stored value true is never read.
         */
        fun createEventIntent(context: Context): Intent {
            val intent = Intent(context, MyPurchaseActivity::class.java)
            intent.putExtra("EXTRA_EVENT", true)
            return intent
        }

        fun createQuickParkAgainIntent(context: Context): Intent {
            val intent = Intent(context, MyPurchaseActivity::class.java)
            intent.putExtra("EXTRA_QUICK_PARK_AGAIN", true)
            return intent
        }

        fun createQuickParkNowIntent(context: Context): Intent {
            val intent = Intent(context, MyPurchaseActivity::class.java)
            intent.putExtra("EXTRA_QUICK_PARK_NOW", true)
            return intent
        }

        fun createWaitingListIntent(context: Context): Intent {
            val intent = Intent(context, MyPurchaseActivity::class.java)
            intent.putExtra("EXTRA_WAITING_LIST_SEASON_TICKET", true)
            return intent
        }

    }

    /**
     * NONE mode skips synchronization, since the binding is only touched on the main thread. Its
     * first access is setContentView in onCreate, which inflates the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { MyPurchaseBinding.inflate(layoutInflater) }

    /**
     * Replaced by each showPaymentOptions call after the previous dialog is dismissed. Dismissing
     * elsewhere does not set it back to null.
     */
    private var paymentMethodDialog: PaymentMethodsView? = null
    /**
     * Replaced by each showPriceBreakdown call. dismissVehicleDialog closes it but keeps the
     * reference.
     */
    private var vehicleDialog: BaseTitledDialog? = null
    /**
     * Assigned in showPlateNumber. dismissThreeDsDialog only dismisses it while it is showing.
     */
    private var threeDsDialog: ThreeDSecureDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Called before initViewVisibility. Any visibility the presenter changes synchronously
        // inside this call is reset to the defaults on the next line.
        presenter.onLocationSelected()
        initViewVisibility()
        setupToolbar()
        setupClickListeners()
        setupSliderListener()
        setupPayButton()
        addLayoutListener()
        // Runs last, so every listener is already registered when the presenter reacts to a launch
        // flag.
        handleIntentExtras()
    }

    override fun onResume() {
        super.onResume()
        // Called on every return to the screen, including after each child activity started for a
        // result.
        presenter.resume()
    }

    override fun showCancelDialog() {
        // Opens the sign-up address screen without expecting a result.
        val intent = Intent(this, SignUpAddressActivity::class.java)
        startActivity(intent)
    }

    override fun showPriceBreakdown(
        availableVehicles: List<Vehicle>,
        selectedVehicles: List<Vehicle>,
        vehiclesNumber: Int
    ) {
        // Closes any vehicle dialog still open before building a new one, so two never stack.
        dismissVehicleDialog()
        vehicleDialog = VehicleDialogFactory.createForModels(
            this,
            availableVehicles,
            selectedVehicles,
            vehiclesNumber,
            {
                // First callback closes the dialog and opens the add-vehicle screen through
                // showLoading. That screen returns as request 333, which leads to
                // presenter.onVehiclesLoaded.
                dismissVehicleDialog()
                showLoading()
            },
            {
                dismissVehicleDialog()
                // Second callback receives the vehicle selection and hands it to the presenter.
                presenter.onVehiclesChanged(it)
            }
        )
        vehicleDialog?.show()
    }

    override fun hideProgress() {
        // Only shows the refresh-finished message through showMessageRes2.
        showMessageRes2(R.string.myPurchaseRefreshFinishedText)
    }

    override fun showRetryDialog() {
        with(binding) {
            // Reveals the price breakdown link, which initViewVisibility left INVISIBLE, and
            // enables the total price. Clickability of both is controlled separately by
            // enableButtons and disableButtons.
            tvPriceBreakdownView.setVisible()
            tvTotalPrice.isEnabled = true
        }

    }

    override fun showServiceList(vehicles: List<Vehicle>) {
        // The mapper builds the display text for the vehicle row from the whole list.
        val stringOfVehicles = ReservationDataMapper.getStringOfVehicles(this, vehicles)
        binding.pivVehiclePurchaseItem.setText(stringOfVehicles)
    }

    override fun showLoading() {
        val intent = Intent(this, AccountAddVehicleActivity::class.java)
        // Request 333. An OK result is routed to presenter.onVehiclesLoaded.
        startActivityForResult(intent, 333)
    }

    override fun navigateToReservations() {
        binding.additionalInfoView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        with(binding) {
            // When the slider is visible, only its animation is started here. In that case
            // onParcelReady is reached from the slider listener's onComplete, set in
            // setupSliderListener, which also calls onParcelReady. When the slider is gone, the
            // presenter is told directly.
            if (psMyPurchase.isVisible) {
                psMyPurchase.playLoopThenSuccess()
            } else {
                presenter.onParcelReady()
            }
        }
    }

    /**
     * data is HTML markup shown inside a WebView rather than as plain dialog text.
     */
    override fun showPromoCodeError(data: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.myPurchasePromoTitleText)
        // Not cancelable, so only the OK button closes the dialog.
        builder.setCancelable(false)

        val webView = WebView(this)
        // A null base URL and history URL are passed. The string is rendered as HTML in UTF-8.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)

        builder.setView(webView)

        builder.setPositiveButton(R.string.generalOkText) { dialog, _ ->
            dialog.dismiss()
        }

        builder.show()
    }

    override fun clearPromoCode() {
        // Hides the vehicle row. dismissDialog makes it visible again.
        binding.pivVehiclePurchaseItem.setGone()
    }

    override fun showPaymentMethod(paymentMethod: PaymentMethod) {
        binding.pivPaymentPurchaseItem.setText(paymentMethod.paymentNameShort)
    }

    override fun showParkingTime(parkingTime: ParkingTime?) {
        // Request 1450 is shared with the duration wheel, quick-park wheel and duration picker
        // screens. Every OK result for it goes to presenter.onReservationUpdated.
        startActivityForResult(
            CalendarActivity.createIntentWithOptions(
                this,
                CalendarAdapter.CalendarSelectionType.SINGLE,
                parkingTime
            ),
            1450
        )
    }

    override fun showEmptyState() {
        // Only shows the add-vehicle message.
        showMessageRes2(R.string.myPurchaseAddVehicleText)
    }

    override fun navigateBack() {
        binding.psMyPurchase.playLoopThenSlide()
    }

    override fun showConfirmation() {
        // Positive button opens login through hideRefreshing. Negative button asks the presenter
        // to close.
        AlertDialog.Builder(this)
            .setTitle(R.string.myPurchaseSeasonTicketWarningTitle)
            .setMessage(R.string.myPurchaseSeasonTicketWarningText)
            .setPositiveButton(R.string.myPurchaseSeasonTicketWarningLogin) { _, _ ->
                hideRefreshing()
            }
            .setNegativeButton(R.string.myPurchaseSeasonTicketWarningClose) { _, _ ->
                presenter.onClose()
            }
            .create()
            .show()
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        // The flag is forwarded as the promo code's submitting state, not as a view enabled state.
        binding.purchaseParkingView.setPromoCodeSubmitting(isEnabled)
    }

    override fun showRefundInfo() {
        with(binding) {
            // Disables both the slider and the pay button. showNotificationPrompt enables both
            // again.
            psMyPurchase.isEnabled = false
            btnPay.setButtonEnabled(false)
        }
    }

    override fun showTicketDetails(formattedPrice: String?, promoCode: String?) {
        // A null promoCode clears the row text. Otherwise a null price gives the plain delivery
        // label, and a price such as "5.00" is formatted into the designated-address label.
        if (promoCode != null) {
            val title = when (formattedPrice) {
                null -> getString(R.string.myPurchaseDeliveryToAddressLabel)
                else -> getFormattedString(formattedPrice)
            }
            binding.promocodePurchaseItem.setText(title)
        } else {
            binding.promocodePurchaseItem.clearText()
        }
        // Runs in both branches, so promo code entry is disabled and the row shown even when its
        // text was cleared.
        binding.purchaseParkingView.setPromoCodeEnabled(false)
        binding.promocodePurchaseItem.setVisible()
    }

    override fun hidePromoCodeField() {
        binding.pdvDurationPurchaseView.hideIcon()
    }

    override fun navigateToLogin() {
        binding.pivPaymentPurchaseItem.setLocked(true)
    }

    override fun showCancelled() {
        // Duration wheel, using the shared request 1450.
        startActivityForResult(
            DurationWheelActivity.newIntent(this),
            1450
        )
    }

    override fun showMessage(carParkId: String) {
        // Event chooser for the given car park id, with no result expected.
        startActivity(EventChooserActivity.createIntent(this, carParkId))
    }

    override fun showCheckoutOptions() {
        startActivityForResult(
            DurationPickerActivity.createIntent(this),
            1450
        )
    }

    override fun hideRefresh() {
        binding.pivDeliveryAddressPurchaseItem.setVisible()
    }

    override fun showSuccess() {
        // Request 401. An OK result returns the FORMATTED_PRICE and PROMOCODE extras, which are
        // passed to presenter.updateDeliveryInfo.
        startActivityForResult(
            PromoCodeActivity.createIntent(this),
            401
        )
    }

    override fun showError() {
        binding.pivPaymentPurchaseItem.visibility = View.VISIBLE
    }

    override fun showDetails() {
        binding.pivDeliveryAddressPurchaseItem.clearText()
    }

    override fun resetState() {
        binding.pdvDurationPurchaseView.showIcon()
    }

    override fun showBoletoInfo() {
        binding.pdvDurationPurchaseView.setVisible()
    }

    override fun showPaymentSummary() {
        binding.pivVehiclePurchaseItem.setLocked(true)
    }

    override fun showAdditionalServices() {
        // Mirror of refreshTotal: unlocks the parking view and re-enables clicks on every row and
        // on both price views.
        with(binding) {
            purchaseParkingView.unlockSelection()
            pivLocationPurchaseItem.enableClicks()
            pdvDurationPurchaseView.enableClick()
            pivVehiclePurchaseItem.enableClicks()
            pivPaymentPurchaseItem.enableClicks()
            pivDeliveryAddressPurchaseItem.enableClicks()
            enableButtons()
        }
    }

    override fun showSelectedPlan() {
        binding.promocodePurchaseItem.setGone()
    }

    override fun showReservationType(reservationType: ReservationType) {
        // Request 320. An OK result goes to presenter.onReservationReset.
        val intent = ProductChooserActivity.createIntent(this, reservationType)
        startActivityForResult(intent, 320)
    }

    override fun showPassDetails() {
        // Quick-park variant of the duration wheel, using the shared request 1450.
        startActivityForResult(
            DurationWheelActivity.newQuickParkIntent(this),
            1450
        )
    }

    override fun showCarPark(carPark: CarPark?) {
        // A null car park does nothing.
        carPark?.let {
            val intent = CarParkActivity.createIntent(this, it, false)
            startActivity(intent)
        }
    }

    override fun navigateToPayment() {
        binding.pivDeliveryAddressPurchaseItem.setGone()
    }

    override fun showCouponCode(promoCode: String) {
        // Apply sends the given code to the presenter. Cancel only closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(R.string.myPurchaseCouponCodeText)
            .setPositiveButton(R.string.generalApplyText) { _, _ ->
                presenter.onPromoApplied(promoCode)
            }
            .setNegativeButton(R.string.generalCancelText) { _, _ -> }
            .create()
            .show()
    }

    override fun createPresenter(): BasePresenter {
        // All collaborators come from the app-wide dependencies. The payment flow is built first
        // from the payment and account repositories, then handed to the interactor together with
        // the provider itself.
        val dependencies = Indigo.getAppDependencies()
        val paymentFlow = dependencies.paymentServiceProvider.createPaymentFlow(
            dependencies.paymentRepository(),
            dependencies.accountRepository()
        )
        // The interactor is created only here and is owned by this presenter.
        return MyPurchasePresenter(
            this,
            MyPurchaseInteractor(
                dependencies.accountRepository(),
                dependencies.reservationRepository(),
                paymentFlow,
                dependencies.paymentRepository(),
                dependencies.analytics(),
                dependencies.managerProvider(),
                GooglePayHelper(this, 400),
                dependencies.paymentServiceProvider,
                dependencies.featureFlags(),
                dependencies.preferences()
            ),
            dependencies.reservationRepository(),
            dependencies.accountRepository(),
            dependencies.managerProvider(),
            dependencies.featureFlags()
        )
    }

    override fun showTermsDialog() {
        // Request 331. An OK result updates the reservation, and any other result finishes this
        // screen.
        startActivityForResult(
            CalendarActivity.createSelectionIntent(this, CalendarAdapter.CalendarSelectionType.SINGLE),
            331
        )
    }

    override fun showCount(spacesCount: Int) {
        // spacesCount is passed to getString, so it must be a string resource id. A value that is
        // not one makes getString throw Resources.NotFoundException.
        binding.purchaseParkingView.showPromoCodeError(getString(spacesCount))
    }

    override fun showTitle(message: String) {
        // Delegates the message to showOrderError.
        showOrderError(message)
    }

    fun openBoletoInfo() {
        // Request 600. An OK result goes to presenter.onBoletoSelected. Both Boleto callbacks of
        // the payment-method dialog call this.
        val intent = Intent(this, BoletoPaymentInfoActivity::class.java)
        startActivityForResult(intent, 600)
    }

    override fun showSubmitButton() {
        binding.flMyPurchaseProgress.setGone()
    }

    override fun setLoadingVisible(visible: Boolean) {
        // expandAdditionalServices runs whether visible is true or false. Only the promo code
        // progress follows the flag.
        with(binding.purchaseParkingView) {
            expandAdditionalServices()
            setPromoCodeProgress(visible)
        }
    }

    override fun showCancelButton() {
        binding.pivPaymentPurchaseItem.setLocked(false)
    }

    override fun showRetryButton() {
        binding.pivDeliveryAddressPurchaseItem.setLocked(false)
    }

    override fun close() {
        finish()
    }

    override fun showNoNetwork() {
        binding.flMyPurchaseProgress.setVisible()
    }

    override fun navigateToSupport() {
        // Request 500. This screen answers with the custom result codes 1 and 2, handled in the
        // non-OK branch of onActivityResult.
        val intent = MostPopularProductActivity.createIntent(this)
        startActivityForResult(intent, 500)
    }

    override fun dismissDialog() {
        binding.pivVehiclePurchaseItem.visibility = View.VISIBLE
    }

    override fun showDiscountBanner() {
        // Locks the parking-type selection and hides its icon together.
        with(binding.purchaseParkingView) {
            lockSelection()
            hideIcon()
        }
    }

    override fun showDiscountCode(discount: String) {
        binding.purchaseParkingView.showPromoDiscount(discount)
    }

    override fun hideRefreshing() {
        // Opens login inside the purchase flow, without starting the main screen afterwards.
        val intent =
            LoginActivity.buildIntent(this, startMain = false, isPurchaseFlow = true)
        startActivity(intent)
    }

    override fun showPaymentRedirect() {
        binding.purchaseParkingView.showAdditionalServicesLoading()
    }

    override fun initViews() {
        // Registers this screen with its presenter under both tags.
        initPresenter(this, TAG, BasePresenter.TAG)
    }

    override fun showReservationError(reservationType: ReservationType, rateName: String) {
        binding.purchaseParkingView.showProduct(reservationType, rateName)
    }

    override fun showPurchaseList() {
        // Only hides the soft keyboard.
        AndroidUtils.hideKeyboard(this)
    }

    override fun showEmptyCart() {
        // Shows the dialog fragment under its own tag through the fragment manager.
        ParkYouGoDialogFragment.newInstance().show(
            supportFragmentManager,
            ParkYouGoDialogFragment.tag
        )
    }

    override fun showReceipt() {
        startActivity(PriceBreakdownActivity.createIntent(this))
    }

    override fun showSuccessDialog() {
        showMessageRes2(R.string.generalSuccessText)
    }

    override fun setButtonState(reservationTypeButtonState: ReservationTypeButtonState) {
        binding.purchaseParkingView.setReservationTypeButtonState(reservationTypeButtonState)
    }

    override fun showAddServiceButton() {
        // Closes the payment-method dialog but keeps the field, so a later showPaymentOptions
        // dismisses it again harmlessly.
        paymentMethodDialog?.dismiss()
    }

    override fun showPaymentOptions(
        paymentMethods: List<PaymentMethod>,
        selectedMethod: PaymentMethod?,
        canPayBoleto: Boolean
    ) {
        // Any dialog already open is closed before a new one is built, so repeated calls never
        // stack dialogs.
        paymentMethodDialog?.dismiss()
        paymentMethodDialog = PaymentMethodsView(
            this,
            paymentMethods,
            selectedMethod,
            { showAddServiceButton(); showFooter() },
            { presenter.onPaymentMethodSelected(it) },
            { openBoletoInfo() },
            { openBoletoInfo() },
            hasNoBoletoPayment(canPayBoleto, paymentMethods),
            hasBoletoPayment(canPayBoleto, paymentMethods)
        )
        paymentMethodDialog?.show()
    }

    override fun showParkingTimeSlot(parkingTime: ParkingTime, duration: Int) {
        binding.pdvDurationPurchaseView.setDuration(parkingTime, duration)
    }

    override fun showNoReservations() {
        ConfirmDialog(this, object : ConfirmDialog.ConfirmListener {
            override fun onResult(isConfirm: Boolean) {
                // The dialog's confirm or decline choice is passed straight through as a boolean.
                presenter.onAutoRenewToggled(isConfirm)
            }
        }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routes on the result code first. OK results are keyed by request code, and every other
        // result code has its own smaller table.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // Product chooser.
                    320 -> presenter.onReservationReset()
                    // Boleto info.
                    600 -> presenter.onBoletoSelected()
                    // Shared by every time and duration screen started with 1450.
                    1450 -> presenter.onReservationUpdated()
                    400 -> {
                        // Google Pay result, read from the returned intent.
                        handlePaymentIntent(data)
                    }
                    401 -> {
                        // Promo code screen. Either extra may be missing, in which case null is
                        // passed.
                        presenter.updateDeliveryInfo(
                            data?.getStringExtra("FORMATTED_PRICE"),
                            data?.getStringExtra(
                                "PROMOCODE"
                            )
                        )
                    }
                    // Calendar selection screen.
                    331 -> presenter.onReservationUpdated()
                    // Add-card screen.
                    332 -> presenter.onChangePaymentMethod()
                    // Add-vehicle screen.
                    333 -> presenter.onVehiclesLoaded()
                }
            }
            else -> {
                when (requestCode) {
                    // Cancelling or failing the calendar selection closes the whole purchase
                    // screen.
                    331 -> {
                        finish()
                    }
                    // The presenter receives the raw result code for the non-OK Google Pay
                    // outcome.
                    400 -> presenter.onDialogResult(resultCode)
                    // Custom result codes returned by the most popular product screen
                    500 -> {
                        // 1 and 2 differ from RESULT_OK (-1), so they arrive in this branch. Any
                        // other code from that screen, including a cancel, is ignored.
                        when (resultCode) {
                            1 -> {
                                presenter.onParkNowClicked()
                            }
                            2 -> {
                                presenter.onReservationUpdated()
                            }
                        }
                    }
                }
            }
        }
        // Called after the routing, so the base class and fragments still see every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showNotificationPrompt() {
        with(binding) {
            // Reverses showRefundInfo.
            psMyPurchase.isEnabled = true
            btnPay.setButtonEnabled(true)
        }
    }

    override fun refreshTotal() {
        with(binding) {
            // Mirror of showAdditionalServices: locks promo code and services, blocks clicks on
            // every row and disables both price views.
            purchaseParkingView.lockPromoCodeAndServices()
            pivLocationPurchaseItem.disableClicks()
            pdvDurationPurchaseView.disableClick()
            pivVehiclePurchaseItem.disableClicks()
            pivPaymentPurchaseItem.disableClicks()
            pivDeliveryAddressPurchaseItem.disableClicks()
            disableButtons()
        }
    }

    override fun showFooter() {
        // Request 332. An OK result goes to presenter.onChangePaymentMethod.
        val intent = AccountAddCreditCardActivity.createIntent(this)
        startActivityForResult(intent, 332)
    }

    override fun showHeader() {
        // Clears the loading state the pay button set on itself when tapped.
        binding.btnPay.setStateLoading(false)
    }

    override fun showStatusLabel(locationName: String) {
        binding.pivLocationPurchaseItem.setText(locationName)
    }

    override fun showReservationDetails(
        reservationType: ReservationType,
        eventName: String,
        rateName: String
    ) {
        binding.purchaseParkingView.showEvent(reservationType, eventName, rateName)
    }

    override fun setTotalPrice(totalPrice: String) {
        // The string is shown as is. Formatting happens before this call.
        binding.tvTotalPrice.text = totalPrice
    }

    override fun setupAdditionalServiceLists(itemsList: ArrayList<ParkingFeeItemResponse>) {
        with(binding.purchaseParkingView) {
            setupAdditionalServiceLists(itemsList)
            showAdditionalServices()
        }
    }

    override fun showTimer() {
        with(binding) {
            // Swaps the slider for the Google Pay button. showTutorial swaps them back.
            psMyPurchase.setGone()
            flGPayButton.setVisible()
        }
    }

    override fun showParkingPass(parkingPassInfo: ParkingPassParcel, isPromoApplied: Boolean) {
        // Opens the confirmation screen with the pass parcel and promo flag, without finishing
        // this screen.
        startActivity(ThankYouActivity.parkingPassIntent(this, parkingPassInfo, isPromoApplied))
    }

    override fun showWarning() {
        binding.pivDeliveryAddressPurchaseItem.setLocked(true)
    }

    override fun showPlateNumber(string3DForm: String) {
        // The 3-D Secure form string and the payment provider go to a dialog that reports back
        // through the listener.
        threeDsDialog = ThreeDSecureDialog(
            this,
            string3DForm,
            Indigo.getAppDependencies().paymentServiceProvider,
            object : ThreeDSecureDialog.PaymentUrlListener {
                override fun onAccepted(uri: Uri) {
                    // The presenter gets the URI before the dialog closes.
                    presenter.onUriOpened(uri)
                    dismissThreeDsDialog()
                }

                override fun onCreditCardException() {
                    // A card error skips the flow the same way a user cancel does.
                    presenter.onSkipFlow()
                    dismissThreeDsDialog()
                }

            }
        ).apply {
            // Touches outside cannot close the dialog. Only the listener callbacks or a cancel
            // such as back can close it.
            setCanceledOnTouchOutside(false)
        }
        // Runs only on cancel. dismiss() from the listener callbacks does not trigger it, so
        // onSkipFlow is not called twice.
        threeDsDialog?.setOnCancelListener {
            presenter.onSkipFlow()
        }
        threeDsDialog?.show()
    }

    override fun setPromoCodeStateError(errorMessage: String?) {
        // A null error shows the success text in the same promo code message slot.
        if (errorMessage != null) {
            binding.purchaseParkingView.showPromoCodeError(errorMessage)
        } else {
            binding.purchaseParkingView.showPromoCodeError(getString(R.string.generalSuccessText))
        }
    }

    override fun showSecondaryAction() {
        // Clears the promo code field in the parking view.
        binding.purchaseParkingView.clearPromoCode()
    }

    override fun showVoucher(address: String) {
        binding.pivDeliveryAddressPurchaseItem.setText(address)
    }

    override fun showNotificationPromptDisable() {
        binding.pivVehiclePurchaseItem.setLocked(false)
    }

    override fun showTutorial() {
        with(binding) {
            // Reverses showTimer.
            flGPayButton.setGone()
            psMyPurchase.setVisible()
        }
    }


    private fun dismissThreeDsDialog() {
        // The isShowing check makes repeated calls harmless.
        threeDsDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun handlePaymentIntent(data: Intent?) {
        // Null data, or an intent for which PaymentData.getFromIntent returns null, ends the chain
        // without calling the presenter.
        data?.let { PaymentData.getFromIntent(it) }?.let { presenter.onPaymentDataReceived(it) }
    }

    private fun dismissVehicleDialog() {
        // The field keeps its reference after dismissal.
        vehicleDialog?.dismiss()
    }


    /**
     * Initialized when the activity is constructed, so it already exists when
     * setupParkingListeners registers it during onCreate. Each callback forwards to exactly one
     * presenter method.
     */
    private val parkingListener = object : PurchaseParkingView.ParkingTypesListener {
        override fun onPayNowClicked() {
            presenter.onCloseDialog()
        }

        override fun onParkNowClicked() {
            presenter.onParkNowClicked()
        }

        override fun onParkYouGoClicked() {
            presenter.onParkNowSelected()
        }

        override fun onBookInAdvanceClicked() {
            presenter.onBookInAdvance()
        }

        override fun onEventParkingClicked() {
            presenter.onCarParkClicked()
        }

        override fun onSeasonTicketClicked() {
            presenter.onSeasonTicketSelected()
        }

        override fun onPrepaidCardClicked() {
            presenter.onPrepaidCardSelected()
        }

        override fun onLatePayClicked() {
            presenter.onLatePayClicked()
        }
    }

    private fun disableButtons() {
        with(binding) {
            // Only clickability changes here. enabled state and visibility are set elsewhere.
            tvPriceBreakdownView.isClickable = false
            tvTotalPrice.isClickable = false
        }
    }

    private fun enableButtons() {
        with(binding) {
            tvPriceBreakdownView.isClickable = true
            tvTotalPrice.isClickable = true
        }
    }

    private fun getFormattedString(formattedPrice: String) =
        getString(R.string.myPurchaseDeliveryToDesignatedAddressLabel, formattedPrice)

    private fun handleIntentExtras() {
        // Each extra is removed before its presenter call, so a later check of this intent does
        // not see it again. More than one block can run if several flags are present. The
        // factories set only one each.
        if (intent.hasExtra("EXTRA_QUICK_PARK_NOW")) {
            intent.removeExtra("EXTRA_QUICK_PARK_NOW")
            presenter.onRefreshPark()
        }
        if (intent.hasExtra("EXTRA_WAITING_LIST_SEASON_TICKET")) {
            intent.removeExtra("EXTRA_WAITING_LIST_SEASON_TICKET")
            presenter.onWaitingListSelected()
        }
        if (intent.hasExtra("EXTRA_QUICK_PARK_AGAIN")) {
            intent.removeExtra("EXTRA_QUICK_PARK_AGAIN")
            presenter.onRefresh()
        }
        if (intent.hasExtra("EXTRA_EVENT")) {
            intent.removeExtra("EXTRA_EVENT")
            presenter.onEventSelected()
        }
    }

    private fun addLayoutListener() {
        with(binding) {
            llContent.apply {
                // The size is only known after the first layout pass, so the presenter is told
                // from a global layout callback.
                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removes itself first, so the presenter is notified only once per
                        // onCreate even though layouts repeat.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Height is passed first and width second, both converted with
                        // pxToDpOffset.
                        presenter.onThreeDsData(
                            AndroidUtils.pxToDpOffset(
                                baseContext,
                                height
                            ),
                            AndroidUtils.pxToDpOffset(
                                baseContext,
                                width
                            )
                        )
                    }
                })
            }
        }
    }

    private fun initViewVisibility() {
        with(binding) {
            // Only the location row and the parking-type view start visible. The presenter reveals
            // the other rows later through the show calls.
            pivLocationPurchaseItem.visibility = View.VISIBLE
            purchaseParkingView.visibility = View.VISIBLE
            pdvDurationPurchaseView.visibility = View.GONE
            pivVehiclePurchaseItem.visibility = View.GONE
            pivPaymentPurchaseItem.visibility = View.GONE
            pivDeliveryAddressPurchaseItem.visibility = View.GONE
            promocodePurchaseItem.visibility = View.GONE
            // INVISIBLE rather than GONE, so the price breakdown keeps its space before
            // showRetryDialog reveals it.
            tvPriceBreakdownView.visibility = View.INVISIBLE
            additionalInfoView.visibility = View.GONE
            psMyPurchase.visibility = View.GONE
            flGPayButton.visibility = View.GONE
            flMyPurchaseProgress.visibility = View.GONE
        }
    }

    private fun hasNoBoletoPayment(
        canPayBoleto: Boolean,
        paymentMethods: List<PaymentMethod>
    ): Boolean {
        // Example: canPayBoleto true and no Boleto in the list gives true here and false in
        // hasBoletoPayment.
        return canPayBoleto && !paymentMethods.any { it is Boleto }
    }


    private fun hasBoletoPayment(
        canPayBoleto: Boolean,
        paymentMethods: List<PaymentMethod>
    ): Boolean {
        // True only when Boleto payments are allowed and at least one Boleto is already in the
        // list.
        return canPayBoleto && paymentMethods.any { it is Boleto }
    }


    override fun onBackPressed() {
        // super is not called, so back never finishes the screen by itself. The presenter decides,
        // exactly as with the toolbar close button.
        presenter.onInfoClicked()
    }

    private fun setupPayButton() {
        with(binding) {
            btnPay.setOnViewClicked {
                // Loading is shown before onConfirm. showHeader is the call that clears it.
                btnPay.setStateLoading(true)
                presenter.onConfirm()
            }
        }
    }

    private fun setupClickListeners() {
        with(binding) {
            pivLocationPurchaseItem.setOnClickListener {
                presenter.onCarParkDetails()
            }
            pdvDurationPurchaseView.setOnClickListener {
                presenter.onEditParkingTime()
            }
            pivVehiclePurchaseItem.setOnClickListener {
                // Each row tap goes to a single presenter method. The presenter then chooses which
                // screen or dialog to show.
                presenter.onResume()
            }
            pivPaymentPurchaseItem.setOnClickListener {
                presenter.onContinue()
            }
            pivDeliveryAddressPurchaseItem.setOnClickListener {
                presenter.onAddVehicle()
            }
            promocodePurchaseItem.setOnClickListener {
                // The promo code row opens the promo code screen directly, without going through
                // the presenter.
                showSuccess()
            }
        }
        // Runs after the row listeners, so every click path is registered before
        // handleIntentExtras runs.
        setupParkingListeners()
        setupPriceListeners()
    }

    private fun setupParkingListeners() {
        with(binding.purchaseParkingView) {
            setParkingTypesListener(parkingListener)
            setParkingProductListener(object : PurchaseParkingView.ParkingProductListener {
                override fun onParkingProductClicked() {
                    // Each product listener callback is forwarded to one presenter method.
                    presenter.onReservationTypeChanged()
                }

                override fun onPromoCodeApplied(promoCode: String) {
                    presenter.onPromoCodeSubmitted(promoCode)
                }

                override fun onAdditionalServicesChanged() {
                    presenter.onRefreshTotal()
                }

                override fun onPromoCodeExpanded() {
                    presenter.onPromoCodeExpanded()
                }

                override fun onAdditionalServicesCollapsed() {
                    presenter.onDone()
                }

                override fun onPromoCodeReset() {
                    presenter.onPromoCodeReset()
                }

                override fun onAdditionalServicesExpanded() {
                    presenter.onCancelled()
                }

            })
        }
    }

    private fun setupPriceListeners() {
        with(binding) {
            tvPriceBreakdownView.setOnClickListener {
                // Both price views report taps to the presenter. disableButtons can block them.
                presenter.onRetryPaymentClicked()
            }
            tvTotalPrice.setOnClickListener {
                presenter.onRetryAction()
            }
        }
    }

    private fun setupSliderListener() {
        with(binding) {
            psMyPurchase.listener = object : PurchaseSlider.PurchaseSliderListener {
                override fun onSlideStarted() {
                    // Lets the scroll view intercept touches again when a slide starts.
                    svMyPurchase.requestDisallowInterceptTouchEvent(false)
                }

                override fun onSwiping() {
                    // While swiping, the scroll view svMyPurchase is kept from intercepting
                    // touches, so a horizontal slide is not taken as a scroll.
                    svMyPurchase.requestDisallowInterceptTouchEvent(true)
                }

                override fun onComplete() {
                    // Same presenter call that hideLoading makes directly when the slider is
                    // hidden.
                    presenter.onParcelReady()
                }

                override fun onLoadingStarted() {
                    // Releases the touch block and starts confirmation, the same presenter call
                    // the pay button makes.
                    svMyPurchase.requestDisallowInterceptTouchEvent(false)
                    presenter.onConfirm()
                }
            }
        }
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener {
                // The close button does the same as back.
                presenter.onInfoClicked()
            }
            val string = getString(R.string.myPurchaseScreenTitle)
            setToolbarTitle(string)
        }
    }

}
