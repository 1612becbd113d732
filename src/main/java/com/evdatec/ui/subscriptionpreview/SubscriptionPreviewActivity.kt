/*
 * Shows the summary screen for buying a subscription: the parking time, rate and car park come in
 * through the start intent and go to the presenter, which then calls back into the view methods
 * here. Those methods fill the rows, start other screens or open dialogs. Screens started for a
 * result come back through onActivityResult, which matches the request code and forwards the
 * returned value to the presenter. The binding, the one delivery-address adapter and three
 * nullable dialog references are shared state. Each dialog is dismissed before a new one takes its
 * place.
 */
package com.evdatec.ui.subscriptionpreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.CalendarAdapter
import com.evdatec.adapter.DeliveryAddressAdapter
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.core.extensions.setClickableSpan
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.subscription.DeliveryAddressItemDomainModel
import com.evdatec.domain.model.subscription.SubscriptionPriceDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.model.subscription.InvoiceViewData
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.accountpage.accountaddcreditcard.AccountAddCreditCardActivity
import com.evdatec.ui.accountpage.accountaddvehicle.AccountAddVehicleActivity
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.confirmation.ThankYouActivity
import com.evdatec.ui.dialog.choosevehicle.VehicleDialogFactory
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.reservation.calendar.CalendarActivity
import com.evdatec.ui.signup.address.SignUpAddressActivity
import com.evdatec.ui.subscriptioncarpark.SubscriptionCarParkActivity
import com.evdatec.ui.subscriptionpreview.pricebreakdown.SubscriptionPriceBreakdownActivity
import com.evdatec.ui.subscriptionpreview.termsandconditions.SubscriptionTermsActivity
import com.evdatec.ui.subscriptionproducts.SubscriptionProductsActivity
import app.ui.binding.SubscriptionPreviewBinding
import app.realm.model.Vehicle
import app.ui.dialog.OptionsDialogFragment
import app.ui.dialog2.BaseTitledDialog
import app.util2.LocaleUtils
import payment.methods.PaymentMethodsView
import ticket.format.DateRangeFormatter
import utils.AppUtils

class SubscriptionPreviewActivity : BaseActivity<SubscriptionPreviewPresenter>(), SubscriptionPreviewSummaryView {

    companion object {

        /**
         * Passed to initPresenter together with the presenter's own tag.
         */
        private val TAG = SubscriptionPreviewActivity::class.java.simpleName
        /**
         * The first three keys are written by buildIntent and read back by the getters and
         * onNewIntent. The rate key is also read from the products screen's result.
         */
        private const val KEY_PARKING_TIME = "subscription_parking_time"
        private const val KEY_PARKING_PRODUCT_RATE = "subscription_parking_product_rate"
        private const val KEY_SUBSCRIPTION_PARKING = "subscription_parking"
        /**
         * Key under which the calendar screen returns the chosen ParkingTime.
         */
        private const val KEY_CALENDAR_PARKING_TIME = "CALENDAR_PARKING_TIME_KEY"

        /**
         * Each code marks one screen started for a result, so onActivityResult can match it. The
         * values only need to differ from one another.
         */
        private const val REQUEST_CODE_PARKING_TIME = 3333
        private const val REQUEST_CODE_PAYMENT_METHOD = 777
        private const val REQUEST_CODE_ADD_SHIPPING_ADDRESS = 1234
        private const val REQUEST_CODE_VEHICLE_CAPACITY = 1000
        private const val REQUEST_CODE_SUBSCRIPTION_AVAILABLE_PRODUCTS = 2121

        /**
         * Extra in the add-vehicle screen's result that holds the new vehicle's id.
         */
        private const val EXTRA_ADDED_VEHICLE_ID = "EXTRA_ADDED_VEHICLE_ID"

        /**
         * Fragment tag used when the delivery-address options dialog is added to the fragment
         * manager.
         */
        private const val TAG_DELIVERY_DIALOG = "tag_delivery_dialog"

        /** Build [SubscriptionPreviewActivity] start intent with required subscription parameters */
        fun buildIntent(
            context: Context,
            time: ParkingTime,
            rate: SubscriptionRateDomainModel,
            carPark: SubscriptionCarPark
        ) = Intent(context, SubscriptionPreviewActivity::class.java).apply {
            // Read back with getSerializableExtra and a safe cast, so a missing or mistyped extra
            // turns into null rather than an exception.
            putExtra(KEY_PARKING_TIME, time)
            putExtra(KEY_PARKING_PRODUCT_RATE, rate)
            putExtra(KEY_SUBSCRIPTION_PARKING, carPark)
        }
    }

    /**
     * The layout is inflated on first access, which is setContentView in onCreate. No locking is
     * used.
     */
    private val binding: SubscriptionPreviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        SubscriptionPreviewBinding.inflate(layoutInflater)
    }

    /**
     * One adapter instance serves both showAddOns and showVehicleChoices. Each setItems call
     * replaces the items of the previous call.
     */
    private val adapter = DeliveryAddressAdapter()

    /**
     * Dialog references are kept so a dialog still on screen can be dismissed before a new one is
     * built.
     */
    private var deliveryDialog: OptionsDialogFragment? = null
    private var paymentDialog: PaymentMethodsView? = null

    private var vehicleDialog: BaseTitledDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the presenter is called, because the presenter may call
        // view methods that write into the bound views straight away.
        setContentView(binding.root)

        // The values may be null; they go to the presenter unchecked.
        presenter.showSummary(
            parkingTime = getParkingTime(),
            rate = getSubscriptionRate(),
            carPark = getSubscriptionCarPark()
        )

        // Click and slider listeners are attached only after the presenter has received the
        // summary data.
        setupToolbar()
        setupTermsText()
        setupButtonListeners()
        setupEditButtons()
        setupPriceBreakdowns()
    }

    /**
     * Only time and rate are re-read here; the car park stays as it was. Without a setIntent call,
     * getIntent still returns the first intent, so the private getters below keep reading the
     * original extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            presenter.showSubscriptionDetails(
                parkingTime = intent.getSerializableExtra(KEY_PARKING_TIME) as? ParkingTime,
                subscriptionRate = intent.getSerializableExtra(KEY_PARKING_PRODUCT_RATE) as? SubscriptionRateDomainModel
            )
        }
    }

    /**
     * Get subscription car park passed in the start intent
     * */
    private fun getSubscriptionCarPark(): SubscriptionCarPark? =
        intent.getSerializableExtra(KEY_SUBSCRIPTION_PARKING) as? SubscriptionCarPark

    /**
     * Get parking time passed in the start intent
     * */
    private fun getParkingTime(): ParkingTime? =
        intent.getSerializableExtra(KEY_PARKING_TIME) as? ParkingTime

    /**
     * Get subscription rate passed in the start intent
     * */
    private fun getSubscriptionRate(): SubscriptionRateDomainModel? =
        intent.getSerializableExtra(KEY_PARKING_PRODUCT_RATE) as? SubscriptionRateDomainModel

    /**
     * A known request code whose result is not RESULT_OK falls through to super, just as unknown
     * codes do.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE_SUBSCRIPTION_AVAILABLE_PRODUCTS && resultCode == RESULT_OK) {
            // The rate is read from the result's extras bundle, so a result with no extras passes
            // null to onRateSelected.
            val rate: SubscriptionRateDomainModel? = intent?.extras?.getSerializable(
                KEY_PARKING_PRODUCT_RATE
            ) as? SubscriptionRateDomainModel

            presenter.onRateSelected(rate = rate)
        } else if (requestCode == REQUEST_CODE_PAYMENT_METHOD && resultCode == RESULT_OK) {
            // A successful result from the add-card screen, started in showPaymentSuccess, is
            // forwarded to onAddVehicleClicked.
            presenter.onAddVehicleClicked()
        } else if (requestCode == REQUEST_CODE_ADD_SHIPPING_ADDRESS && resultCode == RESULT_OK) {
            // A successful result from the address screen, started in showOrderReview, is
            // forwarded to onEditPaymentClicked.
            presenter.onEditPaymentClicked()
        } else if (requestCode == REQUEST_CODE_PARKING_TIME && resultCode == RESULT_OK) {
            // The calendar returns its time under a different key from the one this activity uses
            // for its own extras.
            val time: ParkingTime? = intent?.getSerializableExtra(KEY_CALENDAR_PARKING_TIME) as? ParkingTime

            presenter.onTimeSelected(parkingTime = time)
        } else if (requestCode == REQUEST_CODE_VEHICLE_CAPACITY && resultCode == RESULT_OK) {
            // The id is null if the add-vehicle result carries no extras or no such key, and it is
            // passed to the presenter either way.
            val vehicleId: String? = intent?.extras?.getString(EXTRA_ADDED_VEHICLE_ID)
            presenter.showErrorMessage(vehicleId)
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Opens the address screen with its flag set to true. Its result comes back under
     * REQUEST_CODE_ADD_SHIPPING_ADDRESS.
     */
    override fun showOrderReview() {
        val activity = SignUpAddressActivity.createIntent(this, true)
        startActivityForResult(activity, REQUEST_CODE_ADD_SHIPPING_ADDRESS)
    }

    override fun setPayEnabled(isEnabled: Boolean) {
        binding.purchaseSlider.isEnabled = isEnabled
    }

    /**
     * Null text gives null. Tapping the span toggles the checkbox, which in turn fires the
     * checked-change listener that calls presenter.setProgressVisible.
     */
    private fun makeToggleText(text: String?): SpannableString? {
        return text?.let {
            SpannableString(it).apply {
                val linkColor = getColor(R.color.yellow_tint)
                setClickableSpan(linkColor, false) {
                    binding.checkBox.toggle()
                }
            }
        }
    }

    /**
     * Works like makeToggleText, but a tap calls presenter.onStartDateClicked instead of toggling
     * the checkbox.
     */
    private fun makeLinkedText(text: String?): SpannableString? {
        return text?.let {
            SpannableString(it).apply {
                val linkColor = getColor(2131100458)
                setClickableSpan(linkColor, false) {
                    presenter.onStartDateClicked()
                }
            }
        }
    }

    private fun setupTermsText() {
        val firstSentence = makeToggleText(
            getString(R.string.product_subs_preview_confirm_terms_main)
        )
        val secondSentence = makeLinkedText(
            getString(R.string.product_subs_preview_confirm_terms_subtext)
        )
        binding.titleText.apply {
            // getString never yields null, so both parts exist. TextUtils.concat keeps their spans
            // and joins them with a space.
            text = TextUtils.concat(firstSentence, " ", secondSentence)
            // ClickableSpan taps only reach their handlers when the TextView has
            // LinkMovementMethod set.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Replaces any open vehicle dialog with a new one whose selection limit is currentYCoordinate.
     * Adding a vehicle closes the dialog and starts the add-vehicle screen through showDiscount.
     * Confirming a selection closes it and passes the chosen vehicles to the presenter.
     */
    override fun showPriceTable(
        vehicles: MutableList<Vehicle>,
        parkingVehicles: MutableList<Vehicle>,
        currentYCoordinate: Int
    ) {

        dismissVehicleDialog()

        vehicleDialog = VehicleDialogFactory.createForModels(
            context = this@SubscriptionPreviewActivity,
            vehicles = vehicles,
            selectedVehicles = parkingVehicles,
            maxSelection = currentYCoordinate,
            onAddVehicleCallback = {
                dismissVehicleDialog()
                showDiscount()
            },
            onSelectedVehicleCallback = { selectedVehicles ->
                dismissVehicleDialog()
                presenter.onVehiclesSelected(selectedVehicles)
            }
        )
        vehicleDialog?.show()
    }

    /**
     * The reference is not cleared, so a later call dismisses the same dialog again.
     */
    private fun dismissVehicleDialog() {
        vehicleDialog?.dismiss()
    }

    override fun setTermsVisible(isVisible: Boolean) {
        binding.productDescription.setPriceVisibility(isVisible)
    }

    /**
     * Opens the calendar in single-selection mode, preset to the given time. The chosen time comes
     * back under KEY_CALENDAR_PARKING_TIME with REQUEST_CODE_PARKING_TIME.
     */
    override fun showParkingTime(time: ParkingTime) {
        val intent = CalendarActivity.createIntentWithOptions(
            this,
            CalendarAdapter.CalendarSelectionType.SINGLE,
            time,
            true,
            true
        )
        startActivityForResult(intent, REQUEST_CODE_PARKING_TIME)
    }

    /**
     * The add-vehicle result returns with REQUEST_CODE_VEHICLE_CAPACITY and may carry
     * EXTRA_ADDED_VEHICLE_ID.
     */
    override fun showDiscount() {
        startActivityForResult(
            Intent(this, AccountAddVehicleActivity::class.java),
            REQUEST_CODE_VEHICLE_CAPACITY
        )
    }

    override fun showVoucherCode(locationId: String) {
        startActivity(
            SubscriptionTermsActivity.createIntent(this, locationId)
        )
    }

    override fun showCarParkName(productName: String) {
        binding.infoFour.setText(productName)
    }

    override fun showCarPark(carPark: SubscriptionCarPark) {
        startActivity(
            SubscriptionCarParkActivity.createIntent(this, carPark, true)
        )
    }

    override fun showStartDate(name: String) {
        binding.infoThree.setText(name)
    }

    override fun setVoucherApplied(isShowing: Boolean) {
        binding.productDescription.setShippingPriceVisibility(isShowing)
    }

    /**
     * An empty list shows the row's empty state instead of a joined plate string.
     */
    override fun showVehicleNames(vehicles: MutableList<String>) {
        if (vehicles.isNotEmpty()) {
            binding.infoFive.setText(AppUtils.getStringOfVehiclesPlates(this, vehicles))
        } else {
            binding.infoFive.showEmptyState()
        }
    }

    override fun hidePriceTable() {
        binding.purchaseSlider.playLoopThenSuccess()
    }

    /**
     * The order id and the vehicle list may both be null, and they go to the breakdown screen
     * unchanged.
     */
    override fun showCarParkSummary(
        carPark: SubscriptionCarPark,
        orderId: String?,
        vehicles: ArrayList<InvoiceViewData>?
    ) {
        startActivity(
            SubscriptionPriceBreakdownActivity.createIntent(
                this,
                carPark,
                orderId,
                vehicles
            )
        )
    }

    /**
     * Each tappable row only forwards its click to the presenter. The checkbox forwards its new
     * checked state.
     */
    private fun setupButtonListeners() {
        binding.apply {
            infoFour.setOnClickListener {
                presenter.onSaveClicked()
            }
            infoSix.setOnClickListener {
                presenter.onVehicleListRequested()
            }
            infoOne.setOnClickListener {
                presenter.onCheckoutClicked()
            }
            davSubscriptionPreviewDeliveryAddress.setOnClickListener {
                presenter.onLocationSelected()
            }
            infoSeven.setOnClickListener {
                presenter.onConfirmClicked()
            }
            infoFive.setOnClickListener {
                presenter.onDisplayInvoices()
            }
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.setProgressVisible(isChecked)
            }
            // sliderListener is declared lower down but is set during construction, so it is
            // already non-null when onCreate calls this method.
            purchaseSlider.listener = sliderListener
            // The retry button of the error view calls presenter.onBackPressed.
            ppevSubscriptionPreviewError.onRetryButtonClicked = {
                presenter.onBackPressed()
            }
        }
    }

    /**
     * While the user swipes, the scroll view is told not to intercept touches, so a horizontal
     * drag is not taken over as a scroll. Slide start and loading start lift that block again.
     */
    private val sliderListener = object : PurchaseSlider.PurchaseSliderListener {
        override fun onSlideStarted() {
            this@SubscriptionPreviewActivity.binding.scrollView.requestDisallowInterceptTouchEvent(
                false
            )
        }

        override fun onSwiping() {
            this@SubscriptionPreviewActivity.binding.scrollView.requestDisallowInterceptTouchEvent(
                true
            )
        }

        override fun onComplete() {
            // The slider reaching its end calls presenter.onDeleteVehicle.
            presenter.onDeleteVehicle()
        }

        override fun onLoadingStarted() {
            // Scrolling is allowed again before the presenter is told that loading has started.
            this@SubscriptionPreviewActivity.binding.scrollView.requestDisallowInterceptTouchEvent(
                false
            )
            presenter.onRetryClicked()
        }

    }

    /**
     * The next-month link calls onTermsClicked and the prorata link calls onAddAddressClicked.
     */
    private fun setupPriceBreakdowns() {
        binding.productDescription.apply {
            onNextMonthPriceBreakdownClicked = {
                presenter.onTermsClicked()
            }
            onProrataPriceBreakdownClicked = {
                presenter.onAddAddressClicked()

            }
        }
    }

    private fun setupEditButtons() {
        // A tap on the background closes any open price tooltips.
        binding.constraintLayout.setOnClickListener {
            binding.productDescription.hideTooltips()
        }
        binding.infoThree.setOnClickListener {
            presenter.onPaymentMethodsRequested()
        }
    }

    /**
     * Only the back button is shown, and tapping it calls presenter.onViewLoaded.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            setCloseButtonVisibility(false)
            setBackButtonVisibility(true)
            setClearButtonVisibility(false)
            setOnBackButtonClickListener {
                presenter.onViewLoaded()
            }
        }
    }

    override fun showNoPayment() {
        // Only dismisses; the reference stays set, so a later call dismisses the same sheet again.
        paymentDialog?.dismiss()
    }

    /**
     * Only a CreditCard changes the row text, using card type plus short name. Other payment
     * methods leave the row unchanged.
     */
    override fun showPaymentMethod(method: PaymentMethod) {
        (method as? CreditCard)?.apply {
            binding.infoSix.setText("$cardType $paymentNameShort")
        }
    }

    override fun showConfirmDialog() {
        // The activity finishes after starting the thank-you screen, so Back does not return here.
        startActivity(ThankYouActivity.invoicePaymentIntent(this, true))
        finish()
    }

    /**
     * Enables the same seven rows that showAddPayment disables. A row added to one list must be
     * added to the other.
     */
    override fun hideConfirmDialog() {
        binding.infoSix.isEnabled = true
        binding.infoOne.isEnabled = true
        binding.davSubscriptionPreviewDeliveryAddress.isEnabled = true
        binding.infoFour.isEnabled = true
        binding.infoFive.isEnabled = true
        binding.infoSeven.isEnabled = true
        binding.infoThree.isEnabled = true
    }

    override fun showAddPayment() {
        binding.infoSix.isEnabled = false
        binding.infoOne.isEnabled = false
        binding.davSubscriptionPreviewDeliveryAddress.isEnabled = false
        binding.infoFour.isEnabled = false
        binding.infoFive.isEnabled = false
        binding.infoSeven.isEnabled = false
        binding.infoThree.isEnabled = false
    }

    override fun showAddOns(items: MutableList<DeliveryAddressItemDomainModel>) {
        adapter.setItems(items)
    }

    override fun showEditTerms() {
        binding.purchaseSlider.playLoopThenSlide()
    }

    /**
     * The error view is made visible in every case. The order-error message follows only when
     * startDate is non-null.
     */
    override fun showStartTime(startDate: String?) {
        binding.ppevSubscriptionPreviewError.isVisible = true
        startDate?.let { showOrderError(it) }
    }

    override fun showEndTime(date: ParkingTime) {
        // Text is set only when both ends of the range exist. Otherwise the row keeps its earlier
        // value.
        letIfBothNotNull(date.chosenFromDateTime, date.chosenToDateTime) { fromTime, toTime ->
            binding.infoSeven.setText(DateRangeFormatter.formatRange(this, fromTime, toTime))
        }
    }

    override fun showPreviewProgress() {
        // Hides the loading overlay; showPreviewContent shows it again.
        binding.flSubscriptionPreviewLoading.setGone()
    }

    override fun hidePreviewProgress() {
        // Shows the message for the pdf_generated string resource.
        showMessageRes2(R.string.pdf_generated)
    }

    override fun showPlanName(address: String) {
        binding.infoOne.setText(address)
    }

    override fun showPreviewContent() {
        binding.flSubscriptionPreviewLoading.setVisible()
    }

    override fun hidePreviewContent() {
        finish()
    }

    override fun setPaymentEnabled(isEnabled: Boolean) {
        // Shows or hides the delivery address row entirely rather than changing its enabled state.
        binding.davSubscriptionPreviewDeliveryAddress.isVisible = isEnabled
    }

    override fun showPaymentError() {
        startActivity(LoginActivity.buildIntent(this, false, isSubscriptionFlow = true))
    }

    override fun showPaymentSuccess() {
        val paymentIntent = AccountAddCreditCardActivity.createIntent(this)

        startActivityForResult(paymentIntent, REQUEST_CODE_PAYMENT_METHOD)
    }

    override fun showPayButton() {
        deliveryDialog?.dismiss()
    }

    /**
     * An open delivery dialog is dismissed before the new one is built. The shared adapter gets
     * new items and rebound listeners. Both dialog actions call onLoadPreview, and the flag hides
     * the first action.
     */
    override fun showVehicleChoices(items: MutableList<DeliveryAddressItemDomainModel>, isHideAddAddressActive: Boolean) {
        showPayButton()
        val dialog = OptionsDialogFragment.newInstance()
        dialog.setHideFirstAction(isHideAddAddressActive)
        adapter.apply {
            setItems(items)
            setOnItemClickListener(presenter::onDeliveryAddressSelected)
            setOnSeeMoreClickedListener(presenter::onShippingAddressSelected)
        }.also {
            dialog.setAdapter(adapter)
        }
        dialog.setOnCloseClickListener {
            presenter.onCancelClicked()
        }
        dialog.setOnFirstActionClickListener {
            presenter.onLoadPreview()
        }
        dialog.setOnSecondActionClickListener {
            presenter.onLoadPreview()
        }
        deliveryDialog = dialog
        dialog.show(supportFragmentManager, TAG_DELIVERY_DIALOG)
    }

    /**
     * Any earlier payment sheet is dismissed and then replaced by the new one, which is stored so
     * later calls can close it.
     */
    override fun showPaymentBreakdown(paymentMethods: List<PaymentMethod>, paymentMethod: PaymentMethod) {
        showNoPayment()
        PaymentMethodsView(
            context = this,
            paymentMethods = paymentMethods,
            selectedMethod = paymentMethod,
            addCardButtonListener = {
                presenter.onSubscribeClicked()
            },
            onItemSelectedListener = { item ->
                presenter.onPaymentMethodSelected(item)
            }
        ).also {
            paymentDialog = it
        }.show()
    }

    override fun showOrderError(message: String?) {
        // A null message falls back to the general preview error string.
        super.showOrderError(
            message
                ?: getString(R.string.product_subs_preview_error_general_message)
        )
    }

    override fun showOrderId(address: String) {
        binding.davSubscriptionPreviewDeliveryAddress.text = address
    }

    /**
     * String.format with no locale uses the device default. For example, 12.5 becomes "12.50", or
     * "12,50" where a comma is the decimal mark, before it is placed into the common_eur string.
     */
    override fun showPriceModel(subscriptionPrice: SubscriptionPriceDomainModel) {
        binding.productDescription.apply {
            shippingPrice = getString(
                R.string.common_eur,
                String.format("%.2f", subscriptionPrice.shippingPrice)
            )
            currentMonthPrice = getString(
                R.string.common_eur,
                String.format("%.2f", subscriptionPrice.currentMonthPrice)
            )
            totalPrice = getString(
                R.string.common_eur,
                String.format("%.2f", subscriptionPrice.priceWithShipping)
            )
            fullMonthPrice = getString(
                R.string.common_eur,
                String.format("%.2f", subscriptionPrice.nextMonthPrice)
            )
        }
    }

    override fun showBookingSummary(
        time: ParkingTime,
        carPark: SubscriptionCarPark,
        isAllowEdit: Boolean
    ) {
        // With editing allowed, the products screen is started for a result; the rate it returns
        // reaches onRateSelected. Without editing, it is started without a result and without the
        // isAllowEdit argument.
        if (isAllowEdit) {
            startActivityForResult(
                SubscriptionProductsActivity.buildIntent(
                    context = this,
                    time = time,
                    carPark = carPark,
                    isAllowEdit = isAllowEdit
                ),
                REQUEST_CODE_SUBSCRIPTION_AVAILABLE_PRODUCTS
            )
        } else {
            startActivity(
                SubscriptionProductsActivity.buildIntent(
                    context = this,
                    time = time,
                    carPark = carPark
                )
            )
        }
    }

    override fun hidePayButton() {
        // Hides the error view that showStartTime makes visible.
        binding.ppevSubscriptionPreviewError.isGone = true
    }

    override fun initViews() {
        // Registers the presenter under this activity's tag and the presenter's tag.
        initPresenter(this, TAG, SubscriptionPreviewPresenter.TAG)
    }

    override fun createPresenter(): SubscriptionPreviewPresenter {
        // The model is built from the app-wide dependencies. Each manager and API is fetched fresh
        // from getAppDependencies.
        val model = Indigo.getAppDependencies().let {
            SubscriptionPreviewModel(
                reservationManager = it.getReservationManager(),
                accountManager = it.getAccountManager(),
                portalApi = it.getPortalApi(),
                subscriptionsService = it.getSubscriptionsApi(),
                appConfig = it.getConfigManager().getAppConfig()
            )
        }

        // The locale passed in is resolved from the base context. The last argument is the
        // localized payment_method_internal string.
        return SubscriptionPreviewPresenter2(
            this,
            model,
            Indigo.getAppDependencies().getAccountManager().getUserInfo(),
            Indigo.getAppDependencies().getAccountManager(),
            Indigo.getAppDependencies().getConfigManager().getAppConfig().subscriptionConfig,
            Indigo.getAppDependencies().getConfigManager().getAppConfig()
                .getLocale(LocaleUtils.getLocale(baseContext)),
            getString(R.string.payment_method_internal)
        )
    }
}
