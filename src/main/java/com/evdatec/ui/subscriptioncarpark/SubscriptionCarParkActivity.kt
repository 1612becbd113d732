/*
 * Shows one subscription car park in a screen and returns the user's choice to the caller. The car
 * park arrives as Gson JSON in the launch intent and is handed to the model that backs the
 * presenter. The presenter then drives the screen by calling this class's view methods: map
 * marker, contact details, feature, service and payment grids, drive-in rates, opening hours and
 * an hourly usage chart. Finishing with RESULT_OK sends the same JSON back under another key,
 * which getCarParkFromIntent decodes. Many view methods do something other than their names say,
 * so go by their bodies.
 */
package com.evdatec.ui.subscriptioncarpark

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonParseException
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.ExpandButton
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.CarParkDetails
import com.evdatec.domain.model.carparkdata.CarParkPayments
import com.evdatec.domain.model.carparkdata.CarParkSiteStatistic
import com.evdatec.model.carparkdata.CarParkService
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.base.BaseActivity
import animations.collapse
import animations.expand
import app.ui.binding.ActivitySubscriptionCarParkBinding
import app.ui.binding.ItemDriveInRateBinding
import app.ui.binding.ItemServiceBinding
import app.logging.Logger
import app.remote.LogoAndLocationClient
import app.util2.AndroidUtils
import app.util2.CurrencyFormatter
import app.util2.MapIconFactory
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlin.math.roundToInt

class SubscriptionCarParkActivity : BaseActivity<SubscriptionCarParkPresenter>(), SubscriptionCarParkActions {
    /**
     * Set in setupMap from the fragment with id R.id.map; it is only used to request the map
     * asynchronously.
     */
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Stays null until the async map callback fires, so showMarkerAt does nothing before the map
     * is ready.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Inflated on first access with no locking, so it must only be touched from the main thread;
     * onCreate reaches it first through setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySubscriptionCarParkBinding.inflate(layoutInflater) }
    /**
     * Always two decimal places with at least one integer digit, e.g. 2.1 becomes "2.10" and 0.5
     * becomes "0.50"; used only for the height restriction label.
     */
    private val priceFormat: DecimalFormat = DecimalFormat("#0.00")

    /**
     * Stores the ready map before asking the presenter for the marker, so a marker request that
     * comes back through showMarkerAt finds a non-null map.
     */
    private val mapReadyCallback = OnMapReadyCallback {
        googleMap = it
        presenter.showMapMarker()
    }

    /**
     * Links the expand button to the long description text, using the same duration value of 500
     * in both directions.
     */
    private class DescriptionExpandListener(private val ui: ActivitySubscriptionCarParkBinding) :
        ExpandButton.ExpandListener {

        private val animationDuration = 500

        override fun onExpand() {
            ui.longDescriptionTextView.expand(animationDuration)
        }

        override fun onCollapse() {
            ui.longDescriptionTextView.collapse(animationDuration)
        }
    }

    /**
     * Registers the presenter under this activity's TAG together with the presenter's TAG.
     */
    override fun initViews() = initPresenter(this, TAG, SubscriptionCarParkPresenter.TAG)

    /**
     * Order matters: the layout must be set before setupMap looks up the map fragment by id, and
     * the buttons must be wired before the presenter can make them visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupMap()
        setupToolbar()
        setupButtons()
        // When the caller did not set the flag the map defaults to visible.
        presenter.setMapVisible(intent.getBooleanExtra("extra_has_buttons", true))
    }

    /**
     * Builds the model from the car park decoded out of the launch intent plus app-wide
     * dependencies, and gives the same feature flags to both model and presenter.
     */
    override fun createPresenter(): SubscriptionCarParkPresenter {

        val carPark = readSubscriptionCarPark()

        val model = SubscriptionCarParkModelImpl(
            Indigo.getAppDependencies().accountManager,
            Indigo.getAppDependencies().configManager,
            LogoAndLocationClient("https://salesforce.carpark.example/"),
            Indigo.getAppDependencies().featureFlags(),
            carPark
        )

        return SubscriptionCarParkPresenterImpl(this, model, Indigo.getAppDependencies().featureFlags())
    }

    /**
     * Selects the given spinner position, then forwards every later user selection to the
     * presenter as a day index.
     */
    override fun showStatus(status: Int) = with(binding.availabilityDaySpinner) {
        setSelection(status)
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.showUsageForDay(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * Finishes with RESULT_CANCELED and puts no car park in the result.
     */
    override fun showEmptyState() = finishWithResult(Activity.RESULT_CANCELED)

    /**
     * Hides the whole availability section, title and layout; showOpeningHours makes it visible
     * again.
     */
    override fun hideEmptyState() = with(binding) {
        setGone(availabilityTitle)
        setGone(availabilityLayout)
    }

    override fun showSpaces(@StringRes text: Int, @DrawableRes drawableRes: Int) {
        binding.siteStatusTitle.apply {
            setVisible(this)
            setText(text)
            setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        }
    }

    override fun showCarParkName(name: String?) {
        binding.carParkNameTextView.text = name
    }

    override fun showAddress(address: String) {
        binding.addressTextView.text = address
    }

    /**
     * Shows the progress indicator and hides the details container; hideFavourite does the
     * reverse.
     */
    override fun hideDirections() = with(binding) {
        setVisible(carParkProgress)
        setGone(carParkDetailsContainer)
    }

    override fun showError() {
        setGone(binding.siteAvailableSpaces)
    }

    /**
     * Builds the available-spaces text from the free and total counts, e.g. "12" and "40", and
     * then makes it visible.
     */
    override fun showPriceRange(freeSpaces: String, totalSpaces: String) = with(binding.siteAvailableSpaces) {
        text = getString(R.string.parking_announcement, freeSpaces, totalSpaces)
        setVisible(this)
    }

    /**
     * Clears every two-column grid so that rows added by a later showDetails or showFacilities do
     * not pile up on top of earlier ones.
     */
    override fun showDirections() = with(binding) {
        parkingInformationLeftColumn.removeAllViews()
        parkingInformationRightColumn.removeAllViews()
        servicesLeftColumn.removeAllViews()
        servicesRightColumn.removeAllViews()
        paymentMethodsLeftColumn.removeAllViews()
        paymentMethodsRightColumn.removeAllViews()
    }

    /**
     * Order matters: hideShare decides whether the parking information section is shown from how
     * many rows addFeatureLabels just added, so it must run after it.
     */
    override fun showDetails(carParkDetails: CarParkDetails) = with(carParkDetails) {
        showDescriptions(shortDescription, longDescription)
        showPhoneNumber(phone)
        showEmailAddress(email)
        addFeatureLabels(this)
        showDriveInRates(prices, currency)
        showMinPrice(minPrice, currency)
        hideShare()
        showPaymentMethods(payments)
        bindOpeningHours(this)
    }

    /**
     * Finishes with RESULT_OK, which sends the car park JSON back to the caller.
     */
    override fun showPricing() {
        finishWithResult(Activity.RESULT_OK)
    }

    /**
     * An empty list hides the services section; otherwise each service is added to the shorter of
     * the two columns.
     */
    override fun showFacilities(services: List<CarParkService>) {
        with(binding) {
            if (services.isEmpty()) {
                setGone(servicesTitle)
                setGone(servicesLayout)
            } else {
                setVisible(servicesTitle)
                setVisible(servicesLayout)
                services.forEach { addServiceRow(it) }
            }
        }
    }

    override fun showReviews() {
        setGone(binding.selectButtonLayout)
    }

    /**
     * Only hides the site status line that showSpaces made visible.
     */
    override fun showFavourite() = with(binding.siteStatusTitle) {
        setGone(this)
    }

    override fun hideFavourite() = with(binding) {
        setGone(carParkProgress)
        setVisible(carParkDetailsContainer)
    }

    override fun showShare() = showMessageRes2(R.string.map_sharing_instruction)

    /**
     * Shows the parking information section only if it has rows. Checking the left column is
     * enough, because addInfoRow fills the left column first on ties, so the right column is never
     * longer than the left.
     */
    override fun hideShare() = with(binding) {
        if (parkingInformationLeftColumn.childCount > 0) {
            setVisible(parkingInformationLayout)
            setVisible(parkingInformationTitle)
        } else {
            setGone(parkingInformationLayout)
            setGone(parkingInformationTitle)
        }
    }

    /**
     * Resizes the logo view to the bitmap's aspect ratio before setting the image.
     */
    override fun showPhoto(logo: Bitmap) {
        updateBrandLogoHeight(logo.width, logo.height)
        binding.brandLogoImageView.setImageBitmap(logo)
    }

    override fun showBookingButton() {
        setVisible(binding.selectButtonLayout)
    }

    /**
     * Makes the subscribe button visible with the price text. A price of 12.5 is shown as "12.50"
     * in the promotion string; zero or a negative price uses the string without a price.
     */
    private fun ActivitySubscriptionCarParkBinding.showBookingPrice(subscriptionCarPark: SubscriptionCarPark) {
        with(btnSubCarParkSubscribe) {
            visibility = View.VISIBLE
            if (subscriptionCarPark.price > 0.0) {
                setText(
                    (this@SubscriptionCarParkActivity).getString(
                        R.string.subscription_car_park_promotion,
                        String.format("%.2f", subscriptionCarPark.price)
                    )
                )
            } else {
                setText((this@SubscriptionCarParkActivity).getString(R.string.subscription_car_park_promotion_empty))
            }
        }
    }

    /**
     * Exactly one button is made visible, checked in order: a billable car park gets subscribe,
     * otherwise a car park with a waiting list gets the waiting-list button, otherwise the back
     * button. Buttons shown earlier are not hidden here.
     */
    override fun showSubscription(subscriptionCarPark: SubscriptionCarPark) {
        when {
            subscriptionCarPark.isBillable -> binding.showBookingPrice(subscriptionCarPark)
            subscriptionCarPark.waitListAvailable -> binding.btnSubCarParkAddToWaitingList.visibility = View.VISIBLE
            else -> binding.btnSubCarParkBack.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing while the map is not yet ready. Otherwise it adds a marker with the given icon,
     * turns off the map toolbar and zooms straight to the location at level 16.
     */
    override fun showMarkerAt(@DrawableRes drawableRes: Int, location: LatLng) {
        googleMap?.apply {
            val logo = MapIconFactory.createIcon(this@SubscriptionCarParkActivity, drawableRes)
            uiSettings.isMapToolbarEnabled = false
            addMarker(MarkerOptions().position(location).icon(logo))
            moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))
        }
    }

    /**
     * Does not move the in-app map; it opens an external Google Maps directions view with the
     * given point as the destination.
     */
    override fun centerMapOn(latLng: LatLng) {
        val uri =
            Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${latLng.latitude},${latLng.longitude}")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Adds a formatted info row to the parking information grid; the parameter value is put into
     * the phone format string.
     */
    override fun showPhone(totalPlaces: String) {
        addInfoRow(getString(R.string.phone_format, totalPlaces))
    }

    /**
     * Opens the dialler with the given number. If no app can handle ACTION_DIAL, it logs this and
     * lets the presenter react instead of crashing.
     */
    override fun showWebsite(phoneNumber: String) = try {
        startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phoneNumber") })
    } catch (error: ActivityNotFoundException) {
        Logger.logVerbose("Intent with ACTION_DIAL was not found")
        presenter.onPhoneMissing()
    }

    /**
     * Opens a mail app addressed to the given email through a mailto URI; if none is installed, it
     * logs and tells the presenter.
     */
    override fun showEmail(emailAddress: String) = try {
        startActivity(Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$emailAddress")
        })
    } catch (error: ActivityNotFoundException) {
        Logger.logVerbose("Intent with ACTION_SEND_TO was not found")
        presenter.onEmailMissing()
    }

    override fun showRefresh() {
        showMessageRes2(R.string.error)
    }

    /**
     * Shows the availability section again after hideEmptyState has hidden it.
     */
    override fun showOpeningHours() = with(binding) {
        setVisible(availabilityTitle)
        setVisible(availabilityLayout)
    }

    /**
     * Builds one bar per statistic, with the x value as its list index, e.g. the third entry
     * becomes x = 2. Each bar is coloured by the statistic's status and its value label is hidden.
     */
    override fun showRatings(carParkSiteStatistic: List<CarParkSiteStatistic>, currentHour: Float) {
        val hoursList = ArrayList<String>()
        val entries = ArrayList<BarEntry>()

        // hoursList and entries grow in step, so each axis label at an index belongs to the bar at
        // that index.
        carParkSiteStatistic.forEachIndexed { index, statistic ->
            hoursList.add(statistic.hourEnd)
            entries.add(BarEntry(index.toFloat(), statistic.usagePercentage))
        }

        val set = BarDataSet(entries, getString(R.string.usage_label))
        val colors = carParkSiteStatistic.map { it.getStatusColor(this@SubscriptionCarParkActivity) }

        set.setColors(colors)
        set.setDrawValues(false)

        val chart = binding.availabilityChart
        val dash = binding.availabilityChart.legend.formLineDashEffect

        // Passes the data set, the legend dash effect, the bar count, the current hour and the
        // axis labels to the chart's own setup extension.
        chart.setupChart(this@SubscriptionCarParkActivity, set, dash, carParkSiteStatistic.size, currentHour, hoursList)
    }

    /**
     * Copies the car park JSON received at launch back to the caller under the key that
     * parseSavedCarPark reads. With no launch extras the result still carries RESULT_OK but holds
     * no car park.
     */
    private fun returnSelectedCarPark() {
        val data = Intent()
        val extras = intent.extras
        if (extras != null) {
            data.putExtra(
                "bundle_extra_selected_parking_place",
                extras.getString("subscription_car_park_address")
            )
        }
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * Adds one parking information row per feature that applies; rows are appended, so callers
     * rely on showDirections to clear earlier rows.
     */
    private fun addFeatureLabels(details: CarParkDetails) = with(details) {
        if (womenOnly) {
            addInfoRow(getString(R.string.womenOnly))
        }
        if (motorcyclesAllowed) {
            addInfoRow(getString(R.string.motorcycles))
        }
        // A missing, zero or negative height restriction adds no row. A height of 2.1 is shown as
        // "2.10".
        heightRestriction?.let {
            if (it.toDouble() > 0.0) addInfoRow(getString(R.string.heightRestriction, priceFormat.format(it)))
        }
        if (isOnSurface) {
            addInfoRow(getString(R.string.onSurface))
        }
        if (garageIsUnderground) {
            addInfoRow(getString(R.string.garageIsUnderground))
        }
        if (mscpGarageIsAboveGround) {
            addInfoRow(getString(R.string.mscp))
        }
    }

    // Rows go to whichever column currently holds fewer children.
    private fun addInfoRow(description: String) = with(binding) {
        // With left 2 and right 2 the row goes left; with left 3 and right 2 it goes right, so the
        // columns never differ by more than one.
        val holder =
            if (parkingInformationLeftColumn.childCount > parkingInformationRightColumn.childCount) parkingInformationRightColumn else parkingInformationLeftColumn
        ItemServiceBinding.inflate(layoutInflater, holder, false).apply {
            label.text = description
            holder.addView(root)
        }
    }

    /**
     * Uses the same balancing rule as addInfoRow, applied to the payment method columns.
     */
    private fun addPaymentIcon(@DrawableRes drawableRes: Int, @StringRes labelRes: Int) =
        with(binding) {
            val holder =
                if (paymentMethodsLeftColumn.childCount > paymentMethodsRightColumn.childCount) paymentMethodsRightColumn else paymentMethodsLeftColumn
            ItemServiceBinding.inflate(layoutInflater, holder, false).apply {
                label.setText(labelRes)
                icon.setImageResource(drawableRes)
                holder.addView(root)
            }
        }

    /**
     * Each rate is one full-width row; the amount is formatted for the currency parsed from the
     * car park's currency string.
     */
    private fun addDriveInRateRow(dateUntil: String, currency: String, price: BigDecimal) = with(binding) {
        ItemDriveInRateBinding.inflate(layoutInflater, driveInRatesContainer, false).apply {
            duration.text = dateUntil
            this.price.text = CurrencyFormatter.formatCurrency(price, CurrencyFormatter.parseCurrencyCode(currency))
            driveInRatesContainer.addView(root)
        }
    }

    /**
     * Same left-first balancing as the other grids, applied to the service columns; the service
     * supplies both its label resource and its icon.
     */
    private fun addServiceRow(service: CarParkService) = with(binding) {
        val holder = if (servicesLeftColumn.childCount > servicesRightColumn.childCount) servicesRightColumn else servicesLeftColumn
        ItemServiceBinding.inflate(layoutInflater, holder, false).apply {
            label.setText(service.description)
            icon.setImageResource(service.icon)
            holder.addView(root)
        }
    }

    /**
     * A missing extra gives null JSON, which Gson turns into a null result, so the screen falls
     * back to a car park mapped from an empty CarPark.
     */
    private fun readSubscriptionCarPark(): SubscriptionCarPark {
        val json = intent.extras?.getString("subscription_car_park_address")
        return Indigo.getAppDependencies().gson.fromJson(json, SubscriptionCarPark::class.java)
            ?: SubscriptionCarPark.mapFromCarPark(CarPark())
    }

    /**
     * Open 24/7 takes priority over listed hours. Only when neither applies is the opening hours
     * section hidden completely.
     */
    private fun bindOpeningHours(details: CarParkDetails) = with(binding) {
        when {
            details.isOpen247 -> {
                setVisible(openingHoursTitleContainer)
                setVisible(open247TextView)
                setGone(openingHoursLayout.clLayoutCarParkOpeningHours)
            }
            // Each weekday text comes straight from its own field; days without hours show
            // whatever that field holds.
            details.hasAnyOpeningHours() -> {
                setVisible(openingHoursTitleContainer)
                setGone(open247TextView)
                setVisible(openingHoursLayout.clLayoutCarParkOpeningHours)

                openingHoursLayout.mondayHours.text = details.openingHoursMonday
                openingHoursLayout.tuesdayHours.text = details.openingHoursTuesday
                openingHoursLayout.wednesdayHours.text = details.openingHoursWednesday
                openingHoursLayout.thursdayHours.text = details.openingHoursThursday
                openingHoursLayout.fridayHours.text = details.openingHoursFriday
                openingHoursLayout.saturdayHours.text = details.openingHoursSaturday
                openingHoursLayout.sundayHours.text = details.openingHoursSunday

                Unit
            }
            else -> {
                setGone(openingHoursTitleContainer)
                setGone(openingHoursLayout.clLayoutCarParkOpeningHours)
            }
        }
    }

    /**
     * Shows the section only when at least one method is flagged, then adds one icon per flag in a
     * fixed order: Visa, MasterCard, Amex, debit, phone, cash.
     */
    private fun showPaymentMethods(payments: CarParkPayments) = with(binding) {
        if (payments.hasAny()) {
            setVisible(paymentMethodsTitle)
            setVisible(paymentMethodsLayout)
            if (payments.visa) {
                addPaymentIcon(R.drawable.payment_visa, R.string.payVisa)
            }
            if (payments.masterCard) {
                addPaymentIcon(R.drawable.payment_card, R.string.payMasterCard)
            }
            if (payments.americanExpress) {
                addPaymentIcon(R.drawable.payment_amex, R.string.payAmex)
            }
            if (payments.debit) {
                addPaymentIcon(R.drawable.payment_debit, R.string.payDirectCard)
            }
            if (payments.phone) {
                addPaymentIcon(R.drawable.payment_phone, R.string.payPhone)
            }
            if (payments.cash) {
                addPaymentIcon(R.drawable.payment_cash, R.string.payCash)
            }
            Unit
        } else {
            setGone(paymentMethodsTitle)
            setGone(paymentMethodsLayout)
        }
    }

    /**
     * Keeps the title and the container in the same visibility state.
     */
    private fun setDriveInVisibility(visibility: Int) {
        binding.driveInRatesContainer.visibility = visibility
        binding.driveInRateTitle.visibility = visibility
    }

    /**
     * A null, zero or negative minimum price hides the line; otherwise it is rendered from HTML
     * with the formatted currency amount.
     */
    private fun showMinPrice(minPrice: BigDecimal?, currency: String) {
        val minPriceView = binding.minPriceTextView
        if (minPrice != null && minPrice > BigDecimal.ZERO) {
            setVisible(minPriceView)
            minPriceView.text = AndroidUtils.fromHtml(getString(
                R.string.car_park_min_price,
                CurrencyFormatter.formatCurrency(minPrice, CurrencyFormatter.parseCurrencyCode(currency))
            ))
        } else {
            setGone(minPriceView)
        }
    }

    /**
     * Clears earlier rows first, so calling this again does not duplicate rates. An empty list
     * then hides both title and container.
     */
    private fun showDriveInRates(
        subscriptionCarParkPrices: List<CarParkDetails.Price>,
        currency: String
    ) {
        with(binding) {
            setVisible(driveInRateTitle)
            setVisible(driveInRatesContainer)
            driveInRatesContainer.removeAllViews()
        }
        if (subscriptionCarParkPrices.isEmpty()) {
            setDriveInVisibility(View.GONE)
        } else {
            setDriveInVisibility(View.VISIBLE)
            subscriptionCarParkPrices.forEach { addDriveInRateRow(it.duration, currency, it.price) }
        }
    }

    /**
     * An empty or null address hides the view. Otherwise a tap is routed through the presenter
     * rather than opening mail directly.
     */
    private fun showEmailAddress(email: String?) = with(binding) {
        when {
            email.isNullOrEmpty() -> setGone(emailTextView)
            else -> {
                emailTextView.text = email
                emailTextView.setOnClickListener { presenter.onEmailClicked() }
                setVisible(emailTextView)
                Unit
            }
        }
    }

    /**
     * Works like showEmailAddress: a null or empty number hides the view, and a tap is routed to
     * the presenter.
     */
    private fun showPhoneNumber(phone: String?) = with(binding) {
        when {
            phone.isNullOrEmpty() -> setGone(phoneTextView)
            else -> {
                phoneTextView.text = phone
                phoneTextView.setOnClickListener { presenter.onPhoneClicked() }
                setVisible(phoneTextView)
                Unit
            }
        }
    }

    /**
     * The description section is hidden only when both texts are null or empty.
     */
    private fun showDescriptions(shortDescription: String?, longDescription: String?) {
        with(binding) {
            if (shortDescription.isNullOrEmpty() && longDescription.isNullOrEmpty()) {
                setGone(descriptionLayout)
                setGone(descriptionTitle)
            } else {
                setVisible(descriptionLayout)
                setVisible(descriptionTitle)
            }
            when {
                // Without a long description the expand control is hidden too, because there is
                // nothing to expand.
                longDescription.isNullOrEmpty() -> {
                    setGone(expandDescriptionButton)
                    setGone(longDescriptionTextView)
                }
                else -> longDescriptionTextView.text = AndroidUtils.fromHtml(longDescription)
            }
            // Set even when null, which clears any earlier short text.
            shortDescriptionTextView.text = shortDescription
        }
    }

    /**
     * Both the toolbar back button and the back button on screen go through the presenter's
     * handleBackPress.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            setToolbarTitle(getString(R.string.carPark))
            setBackButtonVisibility(true)
            setOnBackButtonClickListener { presenter.handleBackPress() }
        }
    }

    /**
     * Tapping either the directions icon or the address asks the presenter to centre on the
     * position; the map itself loads asynchronously through mapReadyCallback.
     */
    private fun setupMap() {
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(mapReadyCallback)
        with(binding) {
            directionsIcon.setOnClickListener { presenter.centerOnPosition() }
            addressTextView.setOnClickListener { presenter.centerOnPosition() }
        }
    }

    private fun setupDescriptionExpand() {
        with(binding) {
            // Forwards taps on the whole container to the expand button, so the full row toggles
            // the long description.
            expandDescriptionContainer.setOnClickListener { expandDescriptionButton.onClick(it) }
            expandDescriptionButton.setListener(DescriptionExpandListener(this))
        }
    }

    /**
     * The subscribe and waiting-list buttons call presenter methods whose names differ from the
     * buttons; showSubscription decides which of the three buttons becomes visible.
     */
    private fun setupButtons() {
        with(binding) {
            btnSubCarParkSubscribe.setOnButtonClickListener { presenter.onRouteClicked() }
            btnSubCarParkAddToWaitingList.setOnButtonClickListener { presenter.onDirectionsClicked() }
            btnSubCarParkBack.setOnButtonClickListener { presenter.handleBackPress() }
        }
        setupDescriptionExpand()
    }

    // Scales the logo height so the bitmap keeps its aspect ratio at the fixed logo width.
    private fun updateBrandLogoHeight(width: Int, height: Int) {
        // Example: a 300x150 bitmap with a 240 px logo width at density 2 gives 240 / 2 = 120 dp,
        // and 150 * 120 / 300 = 60 dp for the height.
        val targetHeightInDp =
            height * (resources.getDimension(R.dimen.car_park_logo_view_width) / resources.displayMetrics.density) / width

        // Converts the dp height back to pixels for this screen, e.g. 60 dp at density 2 becomes
        // 120 px, which is rounded to an integer for the layout.
        val logoHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, targetHeightInDp, resources.displayMetrics
        )
        setVisible(binding.brandLogoImageView)

        binding.brandLogoImageView.updateLayoutParams {
            this.height = logoHeight.roundToInt()
        }
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED set a result; any other code finishes without one.
     */
    private fun finishWithResult(result: Int) {
        when (result) {
            Activity.RESULT_OK -> returnSelectedCarPark()
            Activity.RESULT_CANCELED -> setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * The launch and result keys differ: the car park goes in under
     * "subscription_car_park_address" and comes back under "bundle_extra_selected_parking_place".
     */
    companion object {
        private val TAG = SubscriptionCarParkActivity::class.java.simpleName

        /**
         * Serializes the car park with the app's shared Gson instance so that
         * readSubscriptionCarPark can decode it with the same configuration.
         */
        fun createIntent(context: Context, subscriptionCarPark: SubscriptionCarPark, hasButtons: Boolean) =
            Intent(context, SubscriptionCarParkActivity::class.java).apply {
                putExtra(
                    "subscription_car_park_address",
                    Indigo.getAppDependencies().gson.toJson(subscriptionCarPark)
                )
                putExtra("extra_has_buttons", hasButtons)
            }

        /**
         * Returns null for a null intent, missing extras, a missing key or malformed JSON.
         */
        fun getCarParkFromIntent(intent: Intent?): SubscriptionCarPark? = intent?.extras?.parseSavedCarPark()

        private fun Bundle.parseSavedCarPark(): SubscriptionCarPark? {
            val json = getString("bundle_extra_selected_parking_place")
            // Gson returns null for a null string; JsonSyntaxException is a subclass of
            // JsonParseException, so malformed JSON also ends up as null here.
            return try {
                Indigo.getAppDependencies().gson.fromJson(
                    json,
                    SubscriptionCarPark::class.java
                )
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }
        }

    }

}
