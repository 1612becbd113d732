/*
 * Drives a subscription checkout screen: it collects the chosen rate, car park, parking time,
 * delivery option, addresses, payment method, vehicles and terms flag from callbacks, and turns
 * them into calls on the summary view and the view model. All selection state lives in mutable
 * fields, and updateActionState re-checks the full set each time one changes to decide whether
 * paying is enabled. Shipping options from showVehicles and showShippingInfo must arrive before
 * showBillingAddress, because buildDeliveryItems copies those templates into the delivery list.
 * Invoice totals and delivery prices feed priceModel, which loadPreview pushes to the view.
 * submitSubscription and requestPreviewFor build the API request objects from the same state.
 */
package com.evdatec.ui.subscriptionpreview

import android.os.Handler
import android.os.Looper
import com.evdatec.core.extensions.letIfBothNotNull
import com.evdatec.data.dto.api.account.v3.response.AddressResponse
import com.evdatec.data.dto.api.base.FieldMapContainer
import com.evdatec.data.dto.api.base.FieldMapValue
import com.evdatec.data.dto.api.portalservice.request.ParkerExtendedSectionRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerVehicleRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerVehiclesRequest
import com.evdatec.data.dto.api.portalservice.request.VehicleFieldMap
import com.evdatec.data.dto.api.portalservice.request.VehicleFieldMapWithCode
import com.evdatec.data.dto.api.portalservice.request.VehicleFields
import com.evdatec.data.dto.api.portalservice.request.VehicleRequest
import com.evdatec.data.dto.api.portalservice.response.InvoicesResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingOptionResponse
import com.evdatec.data.dto.api.portalservice.response.SubscriptionShippingResponse
import com.evdatec.data.dto.api.subscriptions.request.LocationSummaryRequest
import com.evdatec.data.dto.api.subscriptions.request.SaveSubscriptionRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionContactAddressRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionContactRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionExtendedRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionMemberRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionMemberWithStartDateRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionPaymentMethodRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionPreviewRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionProductRequest
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.domain.model.invoice.InvoiceItemModel
import com.evdatec.domain.model.reservation.ParkingTime
import com.evdatec.domain.model.subscription.DeliveryAddressItemDomainModel
import com.evdatec.domain.model.subscription.DeliveryType
import com.evdatec.domain.model.subscription.SubscriptionPriceDomainModel
import com.evdatec.domain.model.subscription.SubscriptionRateDomainModel
import com.evdatec.model.mapper.AddressDataMapper
import com.evdatec.model.mapper.PortalServiceDataMapper
import com.evdatec.model.subscription.InvoiceViewData
import com.evdatec.model.subscription.SubscriptionCarPark
import app.realm.model.Vehicle
import app.config.SubscriptionConfig
import app.account2.AccountManager
import org.threeten.bp.LocalDate
import org.threeten.bp.Year
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The constructor's view and model go to the base presenter, and this class reads them back
 * through the summaryView and viewModel casts below while also receiving SubscriptionPreviewView
 * callbacks.
 */
class SubscriptionPreviewPresenter2(
    view: SubscriptionPreviewSummaryView,
    model: SubscriptionPreviewViewModel,
    private val user: UserInfo,
    private val accountManager: AccountManager,
    private val subscriptionConfig: SubscriptionConfig,
    private val locale: Locale,
    private val collectAddressTitle: String
) : SubscriptionPreviewPresenter(
    view = view,
    model = model
), SubscriptionPreviewView {
    /**
     * A safe cast, so when the view is not a SubscriptionPreviewSummaryView every summaryView call
     * in this class does nothing.
     */
    private val summaryView get() = view as? SubscriptionPreviewSummaryView
    /**
     * A hard cast of the base lifecycle object, so it throws ClassCastException if that object is
     * not a SubscriptionPreviewViewModel.
     */
    private val viewModel get() = lifecycle as SubscriptionPreviewViewModel
    private var selectedRate: SubscriptionRateDomainModel? = null
    private var carPark: SubscriptionCarPark? = null
    /**
     * Pick-up option built from the shipping response in showShippingInfo; it is null until then,
     * and buildDeliveryItems then falls back to the car park address.
     */
    private var pickUpItem: DeliveryAddressItemDomainModel? = null
    /**
     * Express and standard templates come from showVehicles with an empty address, and
     * buildDeliveryItems gives them the formatted billing address.
     */
    private var expressItem: DeliveryAddressItemDomainModel? = null
    private var standardItem: DeliveryAddressItemDomainModel? = null
    private var parkingTime: ParkingTime? = null
    private var paymentMethod: PaymentMethod? = null
    /**
     * Chooses the branch in onVehicleListRequested; showPreviewLoading clears it and
     * showPaymentSummary sets it.
     */
    private var paymentMethodsLoaded = false
    private var billingAddress: Address? = null
    private var shippingAddress: Address? = null
    /**
     * Set by setAddingAddress and read by showBillingAddress to choose between updating the
     * existing delivery list and rebuilding it.
     */
    private var isEditingShipping = false
    private var termsAccepted = false
    private var paymentMethods: List<PaymentMethod> = listOf()
    /**
     * Every change replaces this list with copies rather than editing items in place, and the item
     * with isSelected set decides the delivery price and the add-on sent on save.
     */
    private var deliveryItems: List<DeliveryAddressItemDomainModel> = listOf()
    /**
     * Holds invoice totals and the delivery price; showTermsList and updatePrice replace it
     * through copy, and loadPreview shows it.
     */
    private var priceModel = SubscriptionPriceDomainModel()
    /**
     * Both lists are cleared and refilled by groupInvoices, then passed to the car park summary by
     * onAddAddressClicked and onTermsClicked.
     */
    private val currentMonthInvoices: ArrayList<InvoiceViewData> = arrayListOf()
    private val pastInvoices: ArrayList<InvoiceViewData> = arrayListOf()

    override fun showPreviewError() {
        // Each call starts a new coroutine on the main dispatcher, so the view calls run on the UI
        // thread even when the callback comes from elsewhere; the scope is not tied to this
        // presenter.
        CoroutineScope(Dispatchers.Main).launch {
            summaryView?.hideConfirmDialog()
            summaryView?.showEditTerms()
            summaryView?.showPreviewProgress()
            summaryView?.hidePreviewProgress()
        }
    }

    /**
     * Needs both a parking time and a car park; the true flag separates this path from
     * onTimeSelected, which passes false.
     */
    override fun onSaveClicked() {
        parkingTime?.let { time ->
            carPark?.let { park ->
                summaryView?.showBookingSummary(time, park, true)
            }
        }
    }

    /**
     * The view updates are posted as a coroutine, while the address callback below runs in this
     * call, so the view model may be notified before the error is shown.
     */
    override fun onSaveSubscriptionFailed(message: String?, addressId: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            summaryView?.hideConfirmDialog()
            summaryView?.showEditTerms()
            summaryView?.showOrderError(message)
        }
        letIfBothNotNull(addressId, parkingTime?.chosenFromDateTime) { idVal, time ->
            val startDate = formatDate("MM/dd/yyyy 00:00:00", time)
            val endDate = formatDate("MM/dd/yyyy 00:00:00", time)
            viewModel.onAddressSaved(idVal, startDate, endDate)
        }
    }

    /**
     * Clearing the flag makes onVehicleListRequested show the other branch until
     * showPaymentSummary reports the loaded methods.
     */
    override fun showPreviewLoading() {
        paymentMethodsLoaded = false
    }

    override fun showCancelDialog() {
        CoroutineScope(Dispatchers.Main).launch {
            summaryView?.let { summary ->
                summary.hideConfirmDialog()
                summary.hidePriceTable()
                // The confirm dialog is hidden and then shown again 500 ms later on the main
                // looper, after the price table has been hidden.
                Handler(Looper.getMainLooper()).postDelayed({ summary.showConfirmDialog() }, 500)
            }
        }
    }

    override fun showSaveSuccess() {
    }

    override fun onTimeSelected(time: ParkingTime?) {
        if (time != null) {
            carPark?.let {
                summaryView?.showBookingSummary(time, it, false)
            }
        }
    }

    /**
     * The list and the flag are stored even when method is null, but the view and the action state
     * change only when a method is present.
     */
    override fun showPaymentSummary(methods: List<PaymentMethod>, method: PaymentMethod?) {
        paymentMethodsLoaded = true
        paymentMethods = methods
        paymentMethod = method
        method?.let {
            summaryView?.showPaymentMethod(it)
            updateActionState()
        }
    }

    override fun onSubscribeClicked() {
        summaryView?.showNoPayment()
        summaryView?.showPaymentSuccess()
    }

    override fun onPaymentMethodSelected(method: PaymentMethod) {
        paymentMethod = method
        summaryView?.showNoPayment()
        summaryView?.showPaymentMethod(method)
        updateActionState()
    }

    override fun onPaymentMethodsRequested() {
        carPark?.let {
            summaryView?.showCarPark(it)
        }
    }

    /**
     * The rate and time are stored before showSelection runs, because showSelection and
     * showRateDetails read them from the fields.
     */
    override fun showSubscriptionDetails(
        parkingTime: ParkingTime?,
        rate: SubscriptionRateDomainModel?
    ) {
        this.selectedRate = rate
        this.parkingTime = parkingTime
        viewModel.onCancelClicked()
        showSelection()
    }

    /**
     * Unlike showSubscriptionDetails, this also replaces the car park and tells the view model to
     * confirm right after it cancels, in that order, before the selection is redrawn.
     */
    override fun showSummary(
        parkingTime: ParkingTime?,
        rate: SubscriptionRateDomainModel?,
        carPark: SubscriptionCarPark?
    ) {
        this.selectedRate = rate
        this.parkingTime = parkingTime
        this.carPark = carPark
        viewModel.onCancelClicked()
        viewModel.onConfirmClicked()
        showSelection()
    }

    /**
     * The visible flag is stored as termsAccepted, which is one of the gates in updateActionState.
     */
    override fun setProgressVisible(visible: Boolean) {
        termsAccepted = visible
        updateActionState()
    }

    /**
     * A null rate clears the selection; showRateDetails then returns early, and updateActionState
     * disables paying.
     */
    override fun onRateSelected(rate: SubscriptionRateDomainModel?) {
        selectedRate = rate
        showRateDetails()
        updateActionState()
    }

    override fun onDeliveryAddressSelected(item: DeliveryAddressItemDomainModel) {
        // An option with a null or empty address cannot be selected; the screen goes to the pay
        // and review state, and the delivery list is left unchanged.
        if (item.address.isNullOrEmpty()) {
            showPayAndReview()
        } else {
            selectDeliveryItem(item)
        }
    }

    override fun onVehiclesSelected(items: List<Vehicle>) {
        viewModel.onVehiclesSelected(items)
        updateActionState()
    }

    /**
     * Invoices are grouped for display and summed for prices first, so the price model is current
     * before any preview is loaded.
     */
    override fun showTermsList(invoices: List<InvoicesResponse>) {
        groupInvoices(invoices)
        val (current, others) = sumInvoices(invoices)
        // shippingPrice is the selected delivery price, and the month total adds it. For example,
        // 50.0 in invoices plus a 9.5 express option gives 59.5.
        priceModel = priceModel.copy(
            currentMonthPrice = current,
            nextMonthPrice = others,
            shippingPrice = selectedDeliveryPrice(),
            priceWithShipping = current + selectedDeliveryPrice()
        )
        // The rate's location id comes first, and the car park id is used when there is no rate or
        // its locationId is null.
        val locationId = selectedRate?.locationId ?: carPark?.id
        // A voucher needs a location id; in every other case the preview is loaded from the
        // current price model.
        if (canEnterVoucher()) {
            if (locationId != null) {
                viewModel.onVoucherEntered(locationId)
            } else {
                loadPreview()
            }
        } else {
            loadPreview()
        }
        // Checked separately from the voucher branch, so one invoice update can trigger both a
        // voucher request and a payment request.
        if (canSelectPayment() && locationId != null) {
            viewModel.onPaymentSelected(locationId)
        }
    }

    /**
     * Tells the view to show the add-payment state and then sends the save request, which is
     * skipped when there is no rate or no chosen start.
     */
    override fun onRetryClicked() {
        summaryView?.showAddPayment()
        submitSubscription()
    }

    override fun onCheckoutClicked() {
        summaryView?.showOrderReview()
    }

    override fun onAddAddressClicked() {
        carPark?.let {
            summaryView?.showCarParkSummary(it, paymentMethod?.paymentNameShort, currentMonthInvoices)
        }
    }

    override fun onCancelClicked() {
        summaryView?.showPayButton()
    }

    override fun showVehicles(shipping: List<SubscriptionShippingOptionResponse>?) {
        // If more than one option has the same code, each one overwrites the field, so the last in
        // the list is kept; a null list leaves both templates as they were.
        shipping?.filter { it.code == "EXPR" }?.forEach {
            expressItem = DeliveryAddressItemDomainModel(
                type = DeliveryType.EXPRESS,
                id = it.id,
                title = it.name.orEmpty(),
                price = it.amount ?: 0.0,
                address = "",
                isSelected = false,
            )
        }
        shipping?.filter { it.code == "STND" }?.forEach {
            standardItem = DeliveryAddressItemDomainModel(
                type = DeliveryType.STANDARD,
                id = it.id,
                title = it.name.orEmpty(),
                price = it.amount ?: 0.0,
                address = "",
                isSelected = false
            )
        }
    }

    override fun showErrorMessage(message: String?) {
        // A non-null message is passed to the view model's onPlanSelected, and the action state is
        // checked again in either case.
        message?.let {
            viewModel.onPlanSelected(it)
        }
        updateActionState()
    }

    override fun showPriceBreakdown(vehicles: List<String>) {
        summaryView?.showVehicleNames(vehicles)
    }

    override fun onTermsClicked() {
        carPark?.let {
            summaryView?.showCarParkSummary(it, paymentMethod?.paymentNameShort, pastInvoices)
        }
    }

    override fun onDeleteVehicle() {
    }

    /**
     * Three outcomes: logged in with a session goes back through the view model, logged in without
     * a session shows the discount view, and not logged in shows the payment error.
     */
    override fun onDisplayInvoices() {
        if (accountManager.isLoggedIn()) {
            accountManager.hasSession().let { hasSession ->
                if (hasSession) {
                    viewModel.onBackPressed()
                } else {
                    summaryView?.showDiscount()
                }
            }
        } else {
            summaryView?.showPaymentError()
        }
    }

    override fun showVoucherError(displayError: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            summaryView?.showPreviewProgress()
            summaryView?.showStartTime(displayError)
        }
    }

    override fun showSummary(selectedVehicles: List<Vehicle>, allVehicles: List<Vehicle>) {
        // The full vehicle count goes with both lists, so the table can tell selected vehicles
        // from all of them.
        summaryView?.showPriceTable(allVehicles, selectedVehicles, allVehicles.size)
    }

    override fun onAddVehicleClicked() {
        viewModel.onCancelClicked()
    }

    override fun onViewLoaded() {
        summaryView?.hidePreviewContent()
    }

    override fun onConfirmClicked() {
        summaryView?.showParkingTime(parkingTime)
    }

    /**
     * Editing mode is entered only after the delivery list exists, so showBillingAddress will
     * update addresses in place and will not rebuild the list.
     */
    override fun onEditPaymentClicked() {
        if (deliveryItems.isNotEmpty()) {
            setAddingAddress(true)
        }
    }

    /**
     * Shows the breakdown only when methods have loaded and one is chosen; with loaded methods and
     * no choice, nothing is shown.
     */
    override fun onVehicleListRequested() {
        if (paymentMethodsLoaded) {
            paymentMethod?.let { summaryView?.showPaymentBreakdown(paymentMethods, it) }
        } else {
            summaryView?.showPaymentSuccess()
        }
    }

    override fun onCancelSubscriptionFailed(message: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            summaryView?.hideConfirmDialog()
            summaryView?.showOrderError(message)
        }
    }

    override fun onShippingAddressSelected(item: DeliveryAddressItemDomainModel) {
        // Items are matched by equality, so the same item passed twice collapses it again; every
        // item equal to the argument is toggled.
        deliveryItems = deliveryItems.map {
            if (it == item) {
                it.copy(isExpanded = !it.isExpanded)
            } else {
                it
            }
        }
        summaryView?.showAddOns(deliveryItems)
    }

    override fun onLoadPreview() {
        summaryView?.hidePreviewContent()
    }

    override fun onBackPressed() {
        selectedRate?.let {
            // Asks for the preview again only when both a rate and a chosen start are set.
            parkingTime?.chosenFromDateTime?.let { time -> requestPreviewFor(it, time) }
        }
    }

    override fun onLocationSelected() {
        // With no delivery list yet, editing mode is cleared before the view model call, so the
        // next billing address builds a fresh list.
        if (deliveryItems.isNotEmpty()) {
            checkDeliveryAddresses()
        } else {
            setAddingAddress(false)
        }
    }

    override fun showShippingInfo(response: SubscriptionShippingResponse?) {
        // A null response sets pickUpItem to null, so buildDeliveryItems later falls back to a
        // pick-up item with the car park address.
        pickUpItem = response?.let {
            val address = formatAddress(response.address)
            DeliveryAddressItemDomainModel(
                id = null,
                type = DeliveryType.PICK_UP,
                title = collectAddressTitle,
                price = 0.0,
                address = address,
                isSelected = false,
                collectInfo = response.instructions
            )
        }
        // The preview is loaded even when the response is null.
        loadPreview()
    }

    override fun showShippingAddress(address: Address) {
        val fullAddress = AddressDataMapper.getFormattedFullAddress(address)
        // Blank formatted addresses are ignored, so shippingAddress stays at its last value and
        // the pay button does not change.
        if (!fullAddress.isNullOrBlank()) {
            shippingAddress = address
            summaryView?.showPlanName(fullAddress)
            updateActionState()
        }
    }

    /**
     * The delivery list is updated even when the formatted address is blank, but billingAddress is
     * stored only for a non-blank one.
     */
    override fun showBillingAddress(address: Address) {
        val fullAddress = AddressDataMapper.getFormattedFullAddress(address)
        if (isEditingShipping) {
            // In editing mode only the non-pick-up addresses change, and the current selection is
            // kept, so refreshDeliveryList can report the selected address again.
            deliveryItems = deliveryItems.map {
                if (it.type != DeliveryType.PICK_UP) {
                    it.copy(address = fullAddress)
                } else {
                    it
                }
            }
            refreshDeliveryList()
        } else {
            // Rebuilding leaves every item unselected, so the delivery price goes back to 0.0 in
            // the updatePrice call below.
            deliveryItems = buildDeliveryItems(fullAddress)
            checkDeliveryAddresses()
        }
        if (!fullAddress.isNullOrBlank()) {
            billingAddress = address
        }
        updatePrice()
    }

    override fun resume() {
        super.resume()
        // Calls the base resume first, then lets the view model react through onEditClicked each
        // time the screen resumes.
        viewModel.onEditClicked()
    }

    override fun onStartDateClicked() {
        carPark?.id?.let {
            summaryView?.showVoucherCode(it)
        }
    }

    /**
     * Stores the mode first, because the view model call can lead back to showBillingAddress,
     * which reads it.
     */
    private fun setAddingAddress(adding: Boolean) {
        isEditingShipping = adding
        viewModel.onTermsClicked()
    }

    /**
     * The payment, terms and voucher flags are set only when a rate is selected; without one the
     * view keeps its earlier state.
     */
    private fun showSelection() {
        carPark?.let { summaryView?.showStartDate(it.name) }
        parkingTime?.let { summaryView?.showEndTime(it) }
        selectedRate?.let {
            if (isPaymentRequired()) {
                summaryView?.setPaymentEnabled(true)
                summaryView?.setTermsVisible(isTermsVisible())
                summaryView?.setVoucherApplied(isVoucherApplied())
            } else {
                summaryView?.setPaymentEnabled(false)
                summaryView?.setTermsVisible(false)
                summaryView?.setVoucherApplied(false)
            }
        }
        updateActionState()
        showRateDetails()
    }

    private fun showPayAndReview() {
        summaryView?.showPayButton()
        summaryView?.hidePreviewContent()
    }

    /**
     * Selection is matched by type and address together, so choosing express deselects pick-up and
     * standard, and at most one item is left selected when each type appears once.
     */
    private fun selectDeliveryItem(item: DeliveryAddressItemDomainModel) {
        deliveryItems = deliveryItems.map {
            it.copy(isSelected = it.type == item.type && it.address == item.address)
        }
        refreshDeliveryList()
        summaryView?.showPayButton()
        updatePrice()
    }

    private fun checkDeliveryAddresses() {
        // True only when every item has a non-blank address; an empty list also gives true.
        val hasAddresses = deliveryItems.all { !it.address.isNullOrBlank() }
        summaryView?.showVehicleChoices(deliveryItems, hasAddresses)
    }

    private fun refreshDeliveryList() {
        summaryView?.showAddOns(deliveryItems)
        // Only the first selected item is reported, and nothing happens when none is selected or
        // its address is null.
        deliveryItems.find { it.isSelected }?.address?.let { onAddressChosen(it) }
    }

    private fun onAddressChosen(address: String) {
        summaryView?.showOrderId(address)
        updateActionState()
    }

    /**
     * Only the delivery part is recalculated against the stored month total; for example, a month
     * total of 50.0 with a 4.0 standard option gives 54.0.
     */
    private fun updatePrice() {
        val delivery = selectedDeliveryPrice()
        priceModel = priceModel.copy(
            shippingPrice = delivery,
            priceWithShipping = priceModel.currentMonthPrice + delivery
        )
        loadPreview()
    }

    /**
     * The pick-up item always comes first, followed by express and standard when showVehicles
     * supplied them, so the list holds one to three items.
     */
    private fun buildDeliveryItems(fullAddress: String): List<DeliveryAddressItemDomainModel> {
        val items = mutableListOf<DeliveryAddressItemDomainModel>()
        items.add(
            pickUpItem ?: DeliveryAddressItemDomainModel(
                type = DeliveryType.PICK_UP,
                title = collectAddressTitle,
                price = 0.0,
                address = carPark?.address ?: "",
                isSelected = false,
            )
        )
        expressItem?.let { items.add(it.copy(address = fullAddress)) }
        standardItem?.let { items.add(it.copy(address = fullAddress)) }
        return items.toList()
    }

    /**
     * Runs on the main dispatcher, so the view sees priceModel as it is when the coroutine runs
     * and not when it was launched.
     */
    private fun loadPreview() {
        CoroutineScope(Dispatchers.Main).launch {
            summaryView?.showPriceModel(priceModel)
            summaryView?.hidePayButton()
            summaryView?.showPreviewProgress()
        }
    }

    /**
     * Paying is enabled only when all eight conditions hold; billing counts as met when the
     * selected rate's credential type needs no payment.
     */
    private fun updateActionState() {
        val hasDates = parkingTime != null
        val hasCarPark = carPark != null
        val hasRate = selectedRate != null
        val hasBilling = billingAddress != null || !isPaymentRequired()
        val hasShipping = shippingAddress != null
        val hasPayment = paymentMethod != null
        val hasVehicles = viewModel.getSelectedVehicles().isNotEmpty()
        val enabled = hasDates && hasCarPark && hasRate &&
                hasBilling && hasShipping && hasPayment && termsAccepted && hasVehicles
        summaryView?.setPayEnabled(enabled)
    }

    private fun showRateDetails() {
        // Does nothing without a rate; the preview request also needs a chosen start from the
        // parking time.
        val rate = selectedRate ?: return
        summaryView?.showCarParkName(rate.rateName)
        parkingTime?.chosenFromDateTime?.let {
            requestPreviewFor(rate, it)
        }
    }

    private fun selectedDeliveryPrice(): Double {
        // Returns 0.0 when no item is selected, so an empty list adds no shipping.
        return deliveryItems.find { it.isSelected }?.price ?: 0.0
    }

    private fun submitSubscription() {
        letIfBothNotNull(selectedRate, parkingTime?.chosenFromDateTime) { rate, chosenDate ->
            val today = ZonedDateTime.now()
            val request = createSaveRequest(rate, chosenDate, today)
            // lastOrNull picks the last selected item, while fieldMapContainer reads the first
            // one.
            val selectedAddon = deliveryItems.lastOrNull { it.isSelected }
            // Only paid delivery options are sent as an add-on
            val addonId = selectedAddon?.takeUnless {
                it.type != DeliveryType.EXPRESS && it.type != DeliveryType.STANDARD
            }?.id
            // The quantity is 1 only when an add-on id is sent; otherwise both values are null.
            viewModel.saveSubscription(request, addonId, addonId?.let { 1 })
        }
    }

    private fun requestPreviewFor(rate: SubscriptionRateDomainModel, start: ZonedDateTime) {
        summaryView?.showPreviewContent()
        val products = createProductRequests(rate)
        // Gives a 12-term evergreen preview with the chosen start as the effective date, and the
        // product list is shared between the top level and the single member.
        val requestDto = SubscriptionPreviewRequest(
            createLocationSummary(rate),
            formatDate("MM/dd/yyyy 00:00:00", start),
            12,
            "EVERGREEN",
            products,
            listOf(
                SubscriptionMemberRequest(
                    products = products
                )
            ),
            "EVERGREEN"
        )
        // The start time goes to the view model along with the request.
        viewModel.requestPreview(requestDto, start)
    }

    /**
     * Reads the user, rate, addresses, delivery selection, payment method and selected vehicles at
     * the moment it is called, so the fields must be set first.
     */
    private fun createSaveRequest(
        rate: SubscriptionRateDomainModel,
        start: ZonedDateTime,
        now: ZonedDateTime
    ) = SaveSubscriptionRequest(
        accountId = user.idV3,
        state = "ACTIVE",
        autoPay = true,
        locationSummary = createLocationSummary(rate),
        effectiveDate = formatDate("MM/dd/yyyy 00:00:00", start),
        termsAcceptedDate = formatDate("MM/dd/yyyy HH:mm:ss", now),
        initialTerm = 12,
        type = "EVERGREEN",
        initialInterval = "EVERGREEN",
        autoRenewal = true,
        products = createProductRequests(rate),
        contacts = contactRequests(),
        members = listOf(
            SubscriptionMemberWithStartDateRequest(
                firstName = user.firstName,
                lastName = user.lastName,
                unoccupied = false,
                startDate = formatDate("MM/dd/yyyy 00:00:00", start),
                products = createProductRequests(rate),
                extended = parkerRequest(viewModel.getSelectedVehicles())
            )
        ),
        paymentMethods = listOf(paymentRequest(paymentMethod as? CreditCard)),
        extended = fieldMapContainer(),
        preferredLocale = locale.toString(),
        nickName = user.fullName
    )

    /**
     * Always holds exactly one product, and the location name is empty when no car park is set.
     */
    private fun createProductRequests(rate: SubscriptionRateDomainModel) = listOf(
        SubscriptionProductRequest(
            locationId = rate.propId,
            ratePlanId = rate.rateId,
            ratePlanName = rate.rateName,
            productId = rate.productCode,
            productName = rate.productName,
            locationName = carPark?.name.orEmpty()
        )
    )

    private fun fieldMapContainer(): FieldMapContainer<SubscriptionExtendedRequest> {
        val addon = deliveryItems.firstOrNull { it.isSelected }
        // Maps the selected delivery type to the credential distribution code; with no selection
        // the field is left out and set to null.
        val addonField = when (addon?.type) {
            DeliveryType.EXPRESS -> "EXPMAIL"
            DeliveryType.STANDARD -> "MAIL"
            DeliveryType.PICK_UP -> "LOCATION"
            else -> null
        }
        val extended = SubscriptionExtendedRequest(
            paymentType = FieldMapValue("SAVEDPAYMENT", "PAYMENTTYPE"),
            invoiceDeliveryMethod = FieldMapValue("EMAIL", "INVDELIVERY"),
            credentialDistribution = addonField?.let { FieldMapValue(it, "CREDDISTRIBUTION") }
        )
        return FieldMapContainer(extended)
    }

    /**
     * The id comes from the rate's locationId and the code from its propId.
     */
    private fun createLocationSummary(rate: SubscriptionRateDomainModel) =
        LocationSummaryRequest(
            id = rate.locationId,
            name = carPark?.name.orEmpty(),
            code = rate.propId
        )

    /**
     * The result is in the zone carried by time, so no zone conversion happens here.
     */
    private fun formatDate(pattern: String, time: ZonedDateTime): String =
        time.format(DateTimeFormatter.ofPattern(pattern))

    private fun parkerRequest(vehicles: List<Vehicle>): ParkerExtendedSectionRequest {
        // Builds one vehicle entry per selected vehicle, so an empty selection sends an empty
        // field list.
        val vehicleRequests = vehicles.map { vehicle ->
            VehicleRequest(
                code = "vehicle",
                inactive = false,
                fieldMap = VehicleFields(
                    VehicleFieldMap(false, vehicle.readVehicleIdV3()),
                    VehicleFieldMap(false, vehicle.readModel()),
                    VehicleFieldMap(false, vehicle.readLicensePlate()),
                    VehicleFieldMap(false, vehicle.readMake()),
                    VehicleFieldMapWithCode(
                        code = "vehicleId",
                        false,
                        "${vehicle.readVehicleId()}"
                    )
                )
            )
        }
        val vehicle = ParkerVehiclesRequest(
            ParkerVehicleRequest(
                fieldList = vehicleRequests
            )
        )
        return ParkerExtendedSectionRequest(
            fieldMap = vehicle
        )
    }

    private fun paymentRequest(creditCard: CreditCard?): SubscriptionPaymentMethodRequest {
        // The first two characters of expDate are the month and the last two the year; a missing
        // or non-numeric value becomes 0.
        val monthVal = creditCard?.expDate?.take(2)?.toIntOrNull() ?: 0
        val yearVal = creditCard?.expDate?.takeLast(2)?.toIntOrNull() ?: 0
        // Two-digit years are placed in the 2000s, so an unparsable year becomes 2000.
        val year = yearVal + 2000
        return SubscriptionPaymentMethodRequest(
            id = creditCard?.cardIdV3.orEmpty(),
            defaultInd = true,
            token = creditCard?.ccToken.orEmpty(),
            nameOnCard = creditCard?.cardName.orEmpty(),
            cardType = creditCard?.cardType.orEmpty(),
            lastFour = creditCard?.cardLast4Long?.takeLast(4).orEmpty(),
            expireMonth = monthVal,
            expireYear = year,
            expireDate = buildExpiry(monthVal, year),
            paymentMethodType = "CREDIT_CARD",
            address = creditCard?.address,
            zipCode = creditCard?.zipcode
        )
    }

    // Last day of the expiry month, formatted as MM/dd/yyyy 23:59:59
    private fun buildExpiry(month: Int, year: Int): String {
        // Rejects month 0 from a failed parse before LocalDate.of, which would throw for it, so
        // the expiry date is then empty.
        if (month !in 1..12) return ""
        val date = LocalDate.of(year, month, 1)
        // Month length uses the leap-year rule, so month 2 in a leap year gives 02/29 followed by
        // the year and 23:59:59.
        val lastDay = date.month.length(Year.of(year).isLeap)
        val builder = StringBuilder()
        // Pads months below 10 with a leading zero.
        if (month >= 10) {
            builder.append(month)
        } else {
            builder.append("0${month}")
        }
        builder.append("/")
            .append(lastDay)
            .append("/")
            .append(year)
            .append(" 23:59:59")
        return builder.toString()
    }

    private fun groupInvoices(response: List<InvoicesResponse>) {
        // Both lists are emptied first, so every call fully replaces the earlier grouping.
        currentMonthInvoices.clear()
        pastInvoices.clear()
        val items = mutableListOf<InvoiceViewData>()
        response.forEach {
            items.addAll(InvoiceViewData.mapToInvoiceViewData(it.invoiceItems ?: listOf()))
        }
        // Items are keyed by the time of their start date; groupBy keeps the order in which keys
        // first appear.
        val grouped = items.groupBy { it.startDate?.time }
        val currentKey = currentEntryKey()
        // Only items with a positive pre-tax amount are kept for display.
        grouped[currentKey]?.let { currentPeriod ->
            currentMonthInvoices.addAll(currentPeriod.filter { it.amountWithoutTax > 0.0 })
        }
        // The past period is the first group, in encounter order, whose key differs from the
        // current one; items with no start date form a null-keyed group that can be chosen here.
        grouped.filterKeys { it != currentKey }.values.firstOrNull()?.let { pastPeriod ->
            pastInvoices.addAll(pastPeriod.filter { it.amountWithoutTax > 0.0 })
        }
    }

    /**
     * Uses the same current and past grouping as groupInvoices, but sums all items, including zero
     * amounts, with tax added.
     */
    private fun sumInvoices(response: List<InvoicesResponse>): Pair<Double, Double> {
        val items = mutableListOf<InvoiceItemModel>()
        response.forEach {
            items.addAll(PortalServiceDataMapper.mapInvoiceResponseListToItemList(it.invoiceItems ?: listOf()))
        }
        val grouped = items.groupBy { it.startDate?.time }
        val currentKey = currentEntryKey()
        // A missing group sums to 0.0, so the totals stay defined when there are no invoices.
        val currentPeriod = grouped[currentKey].orEmpty()
        val pastPeriod = grouped.filterKeys { it != currentKey }.values.firstOrNull().orEmpty()
        val currentAmount = currentPeriod.sumOf { it.amountWithoutTax + it.taxAmount }
        val pastAmount = pastPeriod.sumOf { it.amountWithoutTax + it.taxAmount }
        return currentAmount to pastAmount
    }

    // Start of the chosen period in epoch milliseconds, used as the invoice group key
    private fun currentEntryKey(): Long {
        val start = parkingTime?.chosenFromDateTime
        // Converts whole seconds to milliseconds, dropping any part below a second; with no chosen
        // start the key is 0, which matches only items starting at the epoch.
        return start?.let { it.toEpochSecond() * 1000 } ?: 0L
    }

    private fun formatAddress(address: AddressResponse?): String? {
        // Parts are joined with commas and the zip ends the string with no trailing separator;
        // line2 is skipped when blank, and a null address returns null.
        return address?.let {
            val builder = StringBuilder()
            builder.append(it.address)
            builder.append(", ")
            builder.append(it.line1)
            builder.append(", ")
            if (!it.line2.isNullOrBlank()) {
                builder.append(it.line2)
                builder.append(", ")
            }
            builder.append(it.city)
            builder.append(", ")
            builder.append(it.state)
            builder.append(", ")
            builder.append(it.zip)
            return builder.toString()
        }
    }

    private fun contactRequests(): List<SubscriptionContactRequest> {
        // A contact built from shippingAddress always comes first, with empty fields when no
        // shipping address is stored; a billing contact is added only when billingAddress is set.
        val shipping = contactRequest(shippingAddress, true)
        val billing = billingAddress
        val list = mutableListOf(shipping)
        if (billing != null) {
            list.add(contactRequest(billing, false))
        }
        return list
    }

    private fun contactRequest(address: Address?, shipping: Boolean): SubscriptionContactRequest {
        // Each address field falls back to an empty string when the address is null, and the
        // addressee is always the user's full name.
        val contactAddress = SubscriptionContactAddressRequest(
            addressee = user.fullName,
            line1 = address?.addressLine1.orEmpty(),
            line2 = address?.addressLine2.orEmpty(),
            city = address?.city.orEmpty(),
            country = address?.country?.countryCode.orEmpty(),
            state = address?.state.orEmpty(),
            zip = address?.postalCode.orEmpty(),
            type = if (shipping) "BILLING" else "SHIPPING"
        )
        return SubscriptionContactRequest(
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
            contactType = if (shipping) "BILLING" else "OTHER",
            address = contactAddress
        )
    }

    private fun isTermsVisible(): Boolean {
        return subscriptionConfig.isTermsVisible()
    }

    /**
     * The selected rate's credential type is passed on, and it is null when no rate is selected.
     */
    private fun isPaymentRequired(): Boolean {
        return subscriptionConfig.isPaymentRequired(selectedRate?.credentialType)
    }

    private fun canEnterVoucher(): Boolean {
        return subscriptionConfig.canEnterVoucher(selectedRate?.credentialType)
    }

    private fun canSelectPayment(): Boolean {
        return subscriptionConfig.canSelectPayment(selectedRate?.credentialType)
    }

    private fun isVoucherApplied(): Boolean {
        return subscriptionConfig.isVoucherApplied()
    }
}
