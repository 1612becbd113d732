/*
 * Shows one car park's details screen. It reads a CarPark that was serialized as JSON into the
 * launching intent, wraps it in a CarParkPresenterImpl, and implements the CarParkView callbacks
 * that the presenter uses to fill in the map marker, the usage bar chart, contact rows, prices,
 * services and payment methods. onCreate inflates the layout, starts the asynchronous map load and
 * routes every button tap to a presenter call; once the map is ready, the presenter's loading step
 * starts. Tag, service and payment rows are spread across pairs of containers that showCarPark
 * empties. The screen hands a result back to its caller through finishWithResult, which
 * getCarParkFromIntent can parse.
 */
package com.evdatec.ui.carpark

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
import androidx.core.content.ContextCompat
import animations.collapse
import animations.expand
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.LatLng
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.ExpandButton
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.CarParkDetails
import com.evdatec.domain.model.carparkdata.CarParkPayments
import com.evdatec.domain.model.carparkdata.CarParkSiteStatistic
import com.evdatec.domain.model.carparkdata.CarParkSiteStatus
import com.evdatec.model.carparkdata.CarParkService
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.map.MapMode
import app.ui.binding.ChartScreenBinding
import app.ui.binding.ItemDriveInRateBinding
import app.ui.binding.ItemServiceBinding
import app.remote.LogoAndLocationClient
import app.util2.AndroidUtils
import app.util2.CurrencyFormatter
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Screen that displays info about the chosen car park.
 */
class CarParkActivity : BaseActivity<CarParkPresenter>(), CarParkView {

    /**
     * Created on first access, with no locking, so it must only be touched from the main thread;
     * setContentView in onCreate attaches its root.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ChartScreenBinding.inflate(layoutInflater) }

    /**
     * Assigned in setupMapFragment during onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Stays null until mapReadyCallback runs, and moveCamera uses safe calls, so a marker or
     * camera move requested before then is silently dropped.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Always prints two decimals, with at least one integer digit; for example 2.1 becomes "2.10"
     * and 0.5 becomes "0.50".
     */
    private val decimalFormat = DecimalFormat("#0.00")

    /**
     * Keeps the map first and only then asks the presenter to start loading, so the loading step
     * begins once a map reference exists.
     */
    private val mapReadyCallback = OnMapReadyCallback { googleMap ->
        this.googleMap = googleMap
        presenter.showLoading()
    }

    /**
     * Parses the JSON again on every read, from the "car_park_address" key that createIntent
     * writes. It throws if the intent has no extras.
     */
    private val carParkExtra: CarPark
        get() {
            val extras = intent.extras!!
            val json = extras.getString("car_park_address")
            return Indigo.getAppDependencies().gson.fromJson(json, CarPark::class.java)
        }

    companion object {

        @Suppress("PrivatePropertyName")
        private val TAG = CarParkActivity::class.java.simpleName

        /**
         * Reads the "bundle_extra_selected_parking_place" key that returnSelectedCarPark writes,
         * not the launch key. Any exception, including malformed JSON, is printed and turned into
         * null.
         */
        private fun parseCarPark(extras: Bundle) = try {
            extras.getString("bundle_extra_selected_parking_place")
                .let { Indigo.getAppDependencies().gson.fromJson(it, CarPark::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        /**
         * Meant for a caller that reads this screen's result intent; a null intent or one without
         * extras gives null.
         */
        fun getCarParkFromIntent(intent: Intent?): CarPark? {
            val bundle = intent?.extras
            return if (bundle != null) {
                val carPark = parseCarPark(bundle)
                carPark
            } else {
                null
            }
        }

        /**
         * The CarPark goes into the intent as JSON built by the shared Gson instance, so
         * createPresenter can rebuild it. hasButtons is later passed to presenter.setFavourite,
         * and mapMode is read back by extractMapMode.
         */
        fun createIntent(context: Context,
                         carPark: CarPark,
                         hasButtons: Boolean,
                         mapMode: MapMode = MapMode.BOOKABLE_MODE): Intent {
            val intent = Intent(context, CarParkActivity::class.java)
            val stringCarPark = Indigo.getAppDependencies().gson.toJson(carPark)
            intent.putExtra("car_park_address", stringCarPark)
            intent.putExtra("extra_has_buttons", hasButtons)
            intent.putExtra("extra_map_mode", mapMode)
            return intent
        }

        /**
         * The non-null cast throws if the extra is missing, so this screen must be started with an
         * intent from createIntent.
         */
        private fun extractMapMode(intent: Intent): MapMode =
            intent.getSerializableExtra("extra_map_mode") as MapMode
    }

    /**
     * Builds the CarParkInfoPresenter model from shared app dependencies plus the car park parsed
     * from the intent, then wraps it with the map mode and session manager. Both intent reads
     * throw if the launch extras are absent.
     */
    override fun createPresenter(): CarParkPresenter {
        val appComponent = Indigo.getAppDependencies()
        val carPark = carParkExtra
        val accountManager = appComponent.accountManager
        val managerProvider = appComponent.sessionManager
        val pelraZo = appComponent.pelraZo
        val logoAndLocationClient = LogoAndLocationClient("https://salesforce.carpark.example/")
        val logger = appComponent.logger
        val gson = appComponent.gson
        val model = CarParkInfoPresenter(
            accountManager, managerProvider, pelraZo, logoAndLocationClient, logger,
            carPark, gson
        )
        val mapMode = extractMapMode(intent)
        val sessionManager = Indigo.getAppDependencies().sessionManager

        return CarParkPresenterImpl(this, model, mapMode, sessionManager)
    }

    private fun setupScreenTracking() {
        trackScreen(this, TAG, CarParkPresenter.screenName())
    }

    /**
     * Reports that the screen was shown, under its name.
     */
    private fun trackScreen(activity: Activity, tag: String, screenName: String) {
        // Writes a debug log under the given tag, then sends an analytics event named after the
        // screen that carries whether the user is currently logged in.
        Timber.tag(tag).d("%s shown in %s", screenName, activity.localClassName)
        val appComponent = Indigo.getAppDependencies()
        appComponent.analytics.logEvent(screenName, appComponent.accountManager.isLoggedIn)
    }

    /**
     * Each true flag adds one tag row through addInfoRow, in the order written, so this order also
     * decides which of the two columns each tag lands in.
     */
    private fun showFeatureTags(carParkDetails: CarParkDetails) {
        with(carParkDetails) {
            if (womenOnly) {
                addInfoRow(getString(R.string.car_park_women_only))
            }
            if (motorcyclesAllowed) {
                addInfoRow(getString(R.string.car_park_motorcyles_allowed))
            }
            // A null height maps to -1.0, so null, zero and negative heights all skip the row. A
            // height of 2.1 is shown as "2.10" inside the string resource.
            if ((heightRestriction?.toDouble() ?: -1.0) > 0) {
                val heightString =
                    getString(R.string.car_park_height_restriction, decimalFormat.format(heightRestriction))
                addInfoRow(heightString)
            }
            if (isOnSurface) {
                addInfoRow(getString(R.string.car_park_surface_carpark))
            }
            if (garageIsUnderground) {
                addInfoRow(getString(R.string.car_park_underground))
            }
            if (mscpGarageIsAboveGround) {
                addInfoRow(getString(R.string.car_park_above_ground))
            }
        }
    }

    /**
     * Each new row goes to rowOne when it has no more children than rowTwo, otherwise to rowTwo.
     * Three tags therefore land in rowOne, rowTwo, rowOne, and rowOne is never emptier than
     * rowTwo.
     */
    private fun addInfoRow(label: String) {
        val row = if (binding.rowOne.childCount <= binding.rowTwo.childCount) {
            binding.rowOne
        } else {
            binding.rowTwo
        }
        val serviceBinding = ItemServiceBinding.inflate(layoutInflater, row, false)
        with(serviceBinding) {
            text.text = label
        }
        row.addView(serviceBinding.root)
    }

    /**
     * Copies the launch JSON into the result under the key that parseCarPark reads. With no
     * extras, the result is still RESULT_OK but carries no car park.
     */
    private fun returnSelectedCarPark() {
        val data = Intent()
        val extras = intent.extras
        extras?.run { data.putExtra("bundle_extra_selected_parking_place", extras.getString("car_park_address")) }
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * Only RESULT_CANCELED and RESULT_OK set a result; any other code just finishes, and the
     * activity's default result applies.
     */
    private fun finishWithResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_CANCELED -> setResult(Activity.RESULT_CANCELED)
            Activity.RESULT_OK -> returnSelectedCarPark()
        }
        finish()
    }

    private fun hasText(text: String?) = !text.isNullOrEmpty()

    // Always false, so the contact URL row is never shown
    @Suppress("UNUSED_PARAMETER")
    private fun isEmailValid(email: String?) = false

    /**
     * zoomLevel is used as a string resource id for the title text, and drawableResId is placed as
     * the left compound drawable.
     */
    override fun setZoom(zoomLevel: Int, drawableResId: Int) {
        binding.siteStatusTitle.setVisible()
        binding.siteStatusTitle.setText(zoomLevel)
        binding.siteStatusTitle.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
    }

    /**
     * Shows the progress indicator and hides the details; openNavigation does the reverse.
     */
    override fun hideOverlay() {
        binding.carParkProgress.setVisible()
        binding.carParkDetailsContainer.setGone()
    }

    /**
     * Copies each visibility straight from the state. captionTwelve shares the visibility of
     * secondaryButtonTwo, and captionFive shares that of secondaryButton.
     */
    override fun setViewState(viewState: CarParkViewState) {
        binding.secondaryButtonThree.visibility = viewState.selectButtonVisibility
        binding.actionButton.visibility = viewState.backButtonVisibility
        binding.secondaryButtonTwo.visibility = viewState.opngoViewsVisibility
        binding.captionTwelve.visibility = viewState.opngoViewsVisibility
        binding.captionOne.visibility = viewState.bookingNotAvailableTextViewVisibility
        binding.captionFive.visibility = viewState.externalSeasonTicketViewsVisibility
        binding.secondaryButton.visibility = viewState.externalSeasonTicketViewsVisibility
    }

    /**
     * Shows the availability section; showNoResults hides the same two views.
     */
    override fun enableLocation() {
        binding.availabilityTitle.setVisible()
        binding.availabilityLayout.setVisible()
    }

    /**
     * Draws one bar per statistic, with the list index as x, usagePercentage as height and hourEnd
     * as the axis label. The list order is therefore the left-to-right order on screen.
     */
    override fun showRoutePoints(routePoints: List<CarParkSiteStatistic>, carStatusType: Float) {
        val xAxisLabels = ArrayList<String>()
        val bValues = ArrayList<BarEntry>()

        for (i in 0 until routePoints.size) {
            val statistic = routePoints[i]
            xAxisLabels.add(statistic.hourEnd)
            bValues.add(BarEntry(i.toFloat(), statistic.usagePercentage))
        }

        val dataSet = BarDataSet(bValues, getString(R.string.usage_label))
        // Colours are given per bar in the same order as the entries, so bar i takes the colour of
        // routePoints[i]'s status.
        val colors = routePoints.map { getStatusColor(it) }
        dataSet.setColors(colors)
        dataSet.setDrawValues(false)

        binding.barChart.apply {
            setPinchZoom(false)
            setScaleEnabled(false)
            setDescription(null)

            // Both y axes are fixed to the range 0 to 1 and hidden, so usagePercentage is plotted
            // as a fraction of that fixed range.
            axisLeft.apply {
                setDrawLabels(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setAxisMaximum(1f)
                setAxisMinimum(0f)
            }

            axisRight.apply {
                setDrawLabels(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setAxisMaximum(1f)
                setAxisMinimum(0f)
            }

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // Padding by half a unit on each side keeps the first and last bars fully visible;
                // with 3 points the axis runs from -0.5 to 2.5 around bars at 0, 1 and 2.
                setAxisMinimum(-0.5f)
                setAxisMaximum(routePoints.size - 0.5f)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setValueFormatter(IndexAxisValueFormatter(xAxisLabels))
            }

            legend.apply {
                form = Legend.LegendForm.CIRCLE
                orientation = Legend.LegendOrientation.HORIZONTAL
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                // Replaces the automatic legend, which would show only the single data set label,
                // with three fixed status entries.
                setCustom(createLegendEntries())
            }

            data = BarData(dataSet)
            // A bar width of 0.5 x-units fills half of each one-unit slot and leaves gaps between
            // bars.
            data.barWidth = 0.5f

            // At most 8 bars are visible at once. The view then scrolls so that the bar at index
            // carStatusType sits at the left edge; a value of 10 puts the edge at 9.5 and shows
            // bars 10 to 17.
            setVisibleXRangeMaximum(8f)
            moveViewToX(carStatusType - 0.5f)

            invalidate()
        }
    }

    /**
     * The when has no else branch, so it must cover every CarParkSiteStatus value. These are the
     * same three colours the legend uses.
     */
    private fun getStatusColor(statistic: CarParkSiteStatistic) = when (statistic.status) {
        CarParkSiteStatus.GREEN -> ContextCompat.getColor(this, R.color.siteStatusGreen)
        CarParkSiteStatus.AMBER -> ContextCompat.getColor(this, R.color.siteStatusAmber)
        CarParkSiteStatus.RED -> ContextCompat.getColor(this, R.color.siteStatusRed)
    }

    /**
     * Entries use a circle form of size 8 and line width 8 and follow the order red (full), amber
     * (limited), green (available).
     */
    private fun createLegendEntries(): ArrayList<LegendEntry> {
        return arrayListOf(
            LegendEntry(
                getString(R.string.full_label), Legend.LegendForm.CIRCLE, 8f, 8f,
                binding.barChart.legend.formLineDashEffect, ContextCompat.getColor(this, R.color.siteStatusRed)
            ),
            LegendEntry(
                getString(R.string.limited_label), Legend.LegendForm.CIRCLE, 8f, 8f,
                binding.barChart.legend.formLineDashEffect, ContextCompat.getColor(this, R.color.siteStatusAmber)
            ),
            LegendEntry(
                getString(R.string.available_label), Legend.LegendForm.CIRCLE, 8f, 8f,
                binding.barChart.legend.formLineDashEffect, ContextCompat.getColor(this, R.color.siteStatusGreen)
            )
        )
    }

    /**
     * Hides the select-button area; hideSearch shows it again.
     */
    override fun hideInfo() {
        binding.selectButtonLayout.setGone()
    }

    /**
     * Empties all six dynamic row containers so that later tag, service and payment calls start
     * from nothing instead of adding to rows from an earlier load.
     */
    override fun showCarPark(carPark: CarPark) {
        binding.rowOne.removeAllViews()
        binding.rowTwo.removeAllViews()
        binding.rowNine.removeAllViews()
        binding.rowTen.removeAllViews()
        binding.rowFive.removeAllViews()
        binding.rowSix.removeAllViews()
    }

    override fun showRange(freeSpace: String, capacity: String) {
        binding.siteAvailableSpaces.apply {
            text = getString(R.string.parking_places_state, freeSpace, capacity)
            setVisible()
        }
    }

    /**
     * Closes the screen with RESULT_CANCELED and no car park.
     */
    override fun hideMarkers() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * The layout must hold a SupportMapFragment with id car_park_map, or the cast throws. Taps on
     * the divider and the address label both go to presenter.showError.
     */
    private fun setupMapFragment() {
        mapFragment = supportFragmentManager.findFragmentById(R.id.car_park_map) as SupportMapFragment
        mapFragment.getMapAsync(mapReadyCallback)

        binding.divider.setOnClickListener {
            presenter.showError()
        }
        binding.labelTop.setOnClickListener {
            presenter.showError()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            this.setToolbarTitle(getString(R.string.title_title))
            this.setBackButtonVisibility(true)
            // Toolbar back goes to the same presenter call as actionButton.
            this.setOnBackButtonClickListener { presenter.handleBackPress() }
        }
    }

    /**
     * Every listener delegates to the presenter, which decides what happens. iconTwo is the star
     * whose drawable setFavorite swaps.
     */
    private fun bindClickListeners() {
        binding.secondaryButtonThree.setOnButtonClickListener {
            presenter.showShare()
        }

        binding.actionButton.setOnButtonClickListener {
            presenter.handleBackPress()
        }

        binding.secondaryButtonTwo.setOnButtonClickListener {
            presenter.onOpngoPathClicked()
        }

        binding.secondaryButton.setOnButtonClickListener {
            presenter.showRoute()
        }

        binding.iconTwo.setOnClickListener {
            presenter.showDetails()
        }

        setupButtons()
    }

    private fun setupButtons() {
        //setup card
        binding.frameTwo.setOnClickListener {
            binding.expandDescriptionButton.onClick(it)
        }
        binding.expandDescriptionButton.setListener(object : ExpandButton.ExpandListener {
            // One duration value is shared by the expand and collapse animations of the long
            // description.
            private val animDuration = 500

            override fun onExpand() {
                binding.longDescriptionTextView.expand(animDuration)
            }

            override fun onCollapse() {
                binding.longDescriptionTextView.collapse(animDuration)
            }
        })
    }

    /**
     * Scales the logo to the maximum width while keeping its aspect ratio. The width is converted
     * from px to dp, the height is computed in dp, then converted back to px. For example, 300px
     * at density 2 is 150dp; a 400x200 logo gives 75dp, which becomes 150px.
     */
    private fun setBrandLogoSize(logoWidth: Int, logoHeight: Int) {
        val maxWidth = resources.getDimension(R.dimen.car_park_logo_max_feet_width)
        val density = resources.displayMetrics.density
        val calculatedHeightInDp = logoHeight * (maxWidth / density) / logoWidth
        val calculatedHeightInPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, calculatedHeightInDp, resources.displayMetrics)

        binding.brandLogoImageView.apply {
            setVisible()
            // Assigning layoutParams again, not only changing height, makes the view apply the new
            // height.
            layoutParams = layoutParams.apply { height = calculatedHeightInPx.roundToInt() }
        }
    }

    /**
     * Sizes the view before setting the bitmap, so the image appears at the scaled height.
     */
    override fun showImage(logo: Bitmap) {
        setBrandLogoSize(logo.width, logo.height)
        binding.brandLogoImageView.setImageBitmap(logo)
    }

    override fun showAddress(address: String) {
        binding.labelTop.text = address
    }

    /**
     * Adds the capacity as another tag row through addInfoRow, so it counts toward the column
     * balance and toward the rowOne check in showPermissionRationale.
     */
    override fun showName(capacity: String) {
        addInfoRow(getString(R.string.car_park_car_spaces, capacity))
    }

    /**
     * A null error clears the caption.
     */
    override fun showError(error: String?) {
        binding.captionNine.text = error
    }

    /**
     * zoom is used as a drawable resource id for the marker icon. The map toolbar is turned off.
     * Each call adds a marker without removing earlier ones.
     */
    override fun moveCamera(zoom: Int, location: LatLng) {
        val tint = BitmapDescriptorFactory.fromResource(zoom)

        googleMap?.uiSettings?.isMapToolbarEnabled = false

        googleMap?.addMarker(MarkerOptions()
            .position(location)
            .icon(tint)
        )

        // The zoom argument only feeds fromResource. The camera uses a fixed 16f.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))
    }

    /**
     * Opens an email composer with price as the mailto recipient. If no app handles ACTION_SENDTO,
     * it logs and tells the presenter.
     */
    override fun showPrice(price: String) {
        try {
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$price")
            }
            startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e("Intent with ACTION_SEND_TO was not found")
            presenter.onEmailAppNotFound()
        }
    }

    /**
     * Opens phoneNumber as a URL; the contact-URL click in showEmailAndUrl also lands here. If no
     * app can open it, the presenter is told.
     */
    override fun showPhone(phoneNumber: String) {
        try {
            AndroidUtils.openUrl(this, phoneNumber)
        } catch (e: ActivityNotFoundException) {
            presenter.onBrowserNotFound()
        }
    }

    /**
     * ACTION_DIAL only pre-fills the dialer and does not place the call. If no dialer exists, it
     * logs and tells the presenter.
     */
    override fun showOpeningHours(phone: String) {
        try {
            val uri = Uri.parse("tel:$phone")
            val dial = Intent(Intent.ACTION_DIAL, uri)
            startActivity(dial)
        } catch (e: ActivityNotFoundException) {
            Timber.e("Intent with ACTION_DIAL was not found")
            presenter.onDialerNotFound()
        }
    }

    /**
     * Builds a directions URL whose destination is "latitude,longitude", for example 51.5 and
     * -0.12 become "51.5,-0.12", and hands it to any app that can view it.
     */
    override fun showMarker(location: LatLng) {
        val builder = StringBuilder()
            .append("https://www.google.com/maps/dir/?api=1")
            .append("&destination=")
            .append(location.latitude).append(",").append(location.longitude)
        val uri = Uri.parse(builder.toString())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    override fun showPermissionRationale() {
        // Because addInfoRow fills rowOne first, an empty rowOne means rowTwo is empty too, so
        // checking rowOne alone tells whether any tag exists. showDetails calls this after
        // showFeatureTags for that reason.
        if (binding.rowOne.childCount > 0) {
            binding.parkingInformationLayout.setVisible()
            binding.parkingInformationTitle.setVisible()
        } else {
            binding.parkingInformationLayout.setGone()
            binding.parkingInformationTitle.setGone()
        }
    }

    override fun showNoResults() {
        binding.availabilityTitle.setGone()
        binding.availabilityLayout.setGone()
    }

    override fun hideSearch() {
        binding.selectButtonLayout.setVisible()
    }

    override fun clearRoute() {
        showMessageRes2(R.string.marker_has_been_cleared)
    }

    /**
     * An empty list hides the whole services section. Rows are added to rowNine and rowTen without
     * clearing them here; showCarPark does the clearing.
     */
    override fun showCarParks(carParkServices: List<CarParkService>) {
        if (carParkServices.isEmpty()) {
            binding.servicesTitle.setGone()
            binding.servicesLayout.setGone()
        } else {
            binding.servicesTitle.setVisible()
            binding.servicesLayout.setVisible()
            for (service in carParkServices) {
                addServiceRow(service)
            }
        }
    }

    /**
     * The section is hidden only when both texts are empty. A missing detailed text hides the
     * expand button and the long text view, while the short caption is set even when null.
     */
    private fun showDescription(description: String?, detailedDescription: String?) {
        if (description.isNullOrEmpty() && detailedDescription.isNullOrEmpty()) {
            binding.descriptionLayout.setGone()
            binding.descriptionTitle.setGone()
        } else {
            binding.descriptionLayout.setVisible()
            binding.descriptionTitle.setVisible()
        }

        if (detailedDescription.isNullOrEmpty()) {
            binding.expandDescriptionButton.setGone()
            binding.longDescriptionTextView.setGone()
        } else {
            // The detailed description is rendered as HTML, so its markup shows as formatting.
            binding.longDescriptionTextView.text = AndroidUtils.fromHtml(detailedDescription)
        }

        binding.captionSeventeen.text = description
    }

    private fun showPhoneNumber(phoneNumber: String?) {
        with(binding.captionFifteen) {
            // An empty or null number hides the row; otherwise a tap is reported to the presenter
            // instead of dialling directly.
            if (phoneNumber.isNullOrEmpty()) {
                setGone()
            } else {
                text = phoneNumber
                setOnClickListener {
                    presenter.onPhoneClicked()
                }
                setVisible()
            }
        }
    }

    private fun showEmailAndUrl(carParkEmail: String?, carParkUrl: String?) {
        // The URL branch runs only when isEmailValid returns true; otherwise an email with text
        // wins, and with neither both rows are hidden.
        if (isEmailValid(carParkUrl)) {
            binding.mailTextView.setGone()
            binding.contactUrlTextView.apply {
                setVisible()
                setOnClickListener {
                    showPhone(carParkUrl!!)
                }
            }
        } else if (hasText(carParkEmail)) {
            binding.mailTextView.apply {
                text = carParkEmail
                setOnClickListener {
                    presenter.onEmailClicked()
                }
                setVisible()
            }
            binding.contactUrlTextView.setGone()
        } else {
            binding.mailTextView.setGone()
            binding.contactUrlTextView.setGone()
        }
    }

    private fun showOpeningHours(carParkDetails: CarParkDetails) {
        with(carParkDetails) {
            // Round-the-clock opening takes priority over daily hours. The per-day block is filled
            // only when hasAnyOpeningHours is true, and each day's text is copied as given,
            // including null.
            if (isOpen247) {
                binding.openingHoursTitleContainer.setVisible()
                binding.open247TextView.setVisible()
                binding.subHeader.clLayoutCarParkOpeningHours.setGone()
            } else if (hasAnyOpeningHours()) {
                binding.openingHoursTitleContainer.setVisible()
                binding.open247TextView.setGone()
                binding.subHeader.clLayoutCarParkOpeningHours.setVisible()
                binding.subHeader.mondayHoursTextView.text = carParkDetails.openingHoursMonday
                binding.subHeader.tuesdayHoursTextView.text = carParkDetails.openingHoursTuesday
                binding.subHeader.wednesdayHoursTextView.text = carParkDetails.openingHoursWednesday
                binding.subHeader.thursdayHoursTextView.text = carParkDetails.openingHoursThursday
                binding.subHeader.fridayHoursTextView.text = carParkDetails.openingHoursFriday
                binding.subHeader.saturdayHoursTextView.text = carParkDetails.openingHoursSaturday
                binding.subHeader.sundayHoursTextView.text = carParkDetails.openingHoursSunday
            } else {
                binding.openingHoursTitleContainer.setGone()
                binding.subHeader.clLayoutCarParkOpeningHours.setGone()
            }
        }
    }

    /**
     * Clears the rates container before adding rows, so repeated calls never duplicate prices. An
     * empty list hides the title and the container again.
     */
    private fun showDriveInRates(
        priceList: List<CarParkDetails.Price>,
        currency: String,
        locale: Locale
    ) {
        binding.driveInRateTitle.setVisible()
        binding.driveInRatesContainer.setVisible()

        binding.driveInRatesContainer.removeAllViews()

        if (priceList.isEmpty()) {
            setDriveInRatesVisibility(View.GONE)
        } else {
            setDriveInRatesVisibility(View.VISIBLE)

            // Rows appear in list order, each with its own duration and price.
            for (price: CarParkDetails.Price in priceList) {
                addPriceRow(price.duration, currency, price.price, locale)
            }
        }
    }

    private fun setDriveInRatesVisibility(visibility: Int) {
        binding.driveInRatesContainer.visibility = visibility
        binding.driveInRateTitle.visibility = visibility
    }

    /**
     * Shown only for a price strictly above zero; null or zero hides the caption. The currency
     * string is parsed into a code, formatted for the locale, and placed into an HTML string
     * resource.
     */
    private fun showMinPrice(minPrice: BigDecimal?, currency: String, locale: Locale) {
        val priceTextView = binding.captionEight
        if (minPrice != null && minPrice > BigDecimal.ZERO) {
            val price = CurrencyFormatter.formatCurrency(minPrice, CurrencyFormatter.parseCurrencyCode(currency), locale)
            priceTextView.apply {
                setVisible()
                text = AndroidUtils.fromHtml(getString(R.string.price_from_place, price))
            }
        } else {
            priceTextView.setGone()
        }
    }

    /**
     * Each enabled method adds one row through addPaymentMethod in the order written. This method
     * does not clear rowFive and rowSix; that is left to showCarPark.
     */
    private fun showPaymentMethods(payments: CarParkPayments) {
        if (payments.hasAny()) {
            binding.paymentMethodsTitle.setVisible()
            binding.paymentMethodsLayout.setVisible()

            if (payments.visa) {
                addPaymentMethod(R.drawable.ic_visa, R.string.payment_method_visa)
            }
            if (payments.masterCard) {
                addPaymentMethod(R.drawable.ic_mastercard, R.string.payment_method_mastercard)
            }
            if (payments.americanExpress) {
                addPaymentMethod(R.drawable.ic_amex, R.string.payment_method_american_express)
            }
            if (payments.debit) {
                addPaymentMethod(R.drawable.ic_debit, R.string.payment_method_debit_card)
            }
            if (payments.phone) {
                addPaymentMethod(R.drawable.ic_phone, R.string.payment_method_pay_by_phone)
            }
            if (payments.cash) {
                addPaymentMethod(R.drawable.ic_cash, R.string.payment_method_cash)
            }
        } else {
            binding.paymentMethodsTitle.setGone()
            binding.paymentMethodsLayout.setGone()
        }
    }

    override fun setFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            binding.iconTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_primary_24dp))
        } else {
            binding.iconTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_border_primary_24dp))
        }
    }

    /**
     * Selects the given index, then installs a listener that forwards every later selection
     * position to the presenter. Each call replaces the previous listener.
     */
    override fun showStatusRes(index: Int) {
        binding.spinner.setSelection(index)

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onSpinnerItemSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Starts login for a result; onActivityResult matches the same request code and reloads the
     * details only on RESULT_OK.
     */
    override fun showLoading() {
        startActivityForResult(LoginActivity.IntentBuilder.buildIntent(this), 1711)
    }

    /**
     * Balances rows between rowFive and rowSix the same way addInfoRow does. The item is inflated
     * against driveInRatesContainer only for layout params; with attachToRoot false, it is then
     * added to the chosen row.
     */
    private fun addPaymentMethod(resourceId: Int, captionId: Int) {
        val row = if (binding.rowFive.childCount <= binding.rowSix.childCount) {
            binding.rowFive
        } else {
            binding.rowSix
        }
        val serviceBinding = ItemServiceBinding.inflate(layoutInflater, binding.driveInRatesContainer, false)
        with(serviceBinding) {
            text.setText(captionId)
            caption.setImageResource(resourceId)
        }
        row.addView(serviceBinding.root)
    }

    /**
     * Inflates one rate row, fills it with the duration and the locale-formatted price, and
     * appends it to the end of the rates container.
     */
    private fun addPriceRow(
        duration: String,
        currency: String,
        price: BigDecimal,
        locale: Locale
    ) {
        val priceBinding = ItemDriveInRateBinding.inflate(layoutInflater, binding.driveInRatesContainer, false)
        with(priceBinding) {
            text.text = duration
            caption.text =
                CurrencyFormatter.formatCurrency(price, CurrencyFormatter.parseCurrencyCode(currency), locale)
        }

        binding.driveInRatesContainer.addView(priceBinding.root)
    }

    /**
     * Balances rows between rowNine and rowTen: the first, third and fifth services go to rowNine,
     * the rest to rowTen.
     */
    private fun addServiceRow(serviceItem: CarParkService) {
        val row = if (binding.rowNine.childCount <= binding.rowTen.childCount) {
            binding.rowNine
        } else {
            binding.rowTen
        }
        val serviceBinding = ItemServiceBinding.inflate(layoutInflater, binding.driveInRatesContainer, false)
        with(serviceBinding) {
            text.setText(serviceItem.description)
            caption.setImageResource(serviceItem.icon)
        }
        row.addView(serviceBinding.root)
    }

    override fun zoomToFit() {
        showMessageRes2(R.string.empty_route)
    }

    /**
     * Closes the screen with RESULT_OK and the launch car park JSON as the result.
     */
    override fun showRetry() {
        finishWithResult(Activity.RESULT_OK)
    }

    /**
     * Hides the progress indicator and reveals the details, reversing hideOverlay.
     */
    override fun openNavigation() {
        binding.carParkProgress.setGone()
        binding.carParkDetailsContainer.setVisible()
    }

    override fun hideKeyboard() {
        binding.siteAvailableSpaces.setGone()
    }

    override fun showRoute() {
        binding.siteStatusTitle.setGone()
    }

    /**
     * Order matters here: showFeatureTags must run before showPermissionRationale, because that
     * check counts the tag rows in rowOne.
     */
    override fun showDetails(carParkDetails: CarParkDetails, currencyLocale: Locale) {
        showDescription(carParkDetails.shortDescription, carParkDetails.longDescription)
        showPhoneNumber(carParkDetails.phone)
        showEmailAndUrl(carParkDetails.email, carParkDetails.contactUrl)
        showFeatureTags(carParkDetails)
        showDriveInRates(carParkDetails.prices, carParkDetails.currency, currencyLocale)
        showMinPrice(carParkDetails.minPrice, carParkDetails.currency, currencyLocale)
        showPermissionRationale()
        showPaymentMethods(carParkDetails.payments)
        showOpeningHours(carParkDetails)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the setup calls, since they read binding views and look up
        // the map fragment by id.
        setContentView(binding.root)
        setupScreenTracking()

        setupMapFragment()
        setupToolbar()
        bindClickListeners()

        // A missing "extra_has_buttons" defaults to true before being passed to
        // presenter.setFavourite.
        val visibility = intent.getBooleanExtra("extra_has_buttons", true)
        presenter.setFavourite(visibility)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for the login request code reloads the details; a cancelled
        // login or any other request code is just passed on to super.
        if (requestCode == 1711 && resultCode == Activity.RESULT_OK) {
            presenter.showDetails()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
