/*
 * Drives the subscription car park screen in two roles: as presenter it pushes data to the
 * SubscriptionCarParkActions view, and as SubscriptionCarParkView it receives the model's
 * callbacks. On resume it shows the summary held in subscriptionCarPark at once, then asks the
 * model to fetch full details. Success comes back through showCarParkDetails, which fills
 * facilities, availability and details, and a logo may follow through showCarParkImage. The email,
 * phone and usage handlers read the model's cached carParkDetails, which stays null until a fetch
 * succeeds, so before that they take their missing paths or show nothing.
 */
package com.evdatec.ui.subscriptioncarpark

import android.graphics.Bitmap
import com.evdatec.R
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.CarParkDetails
import com.evdatec.domain.model.carparkdata.CarParkSiteStatus
import com.evdatec.domain.model.carparkdata.WeekDay
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.subscriptionmap.AvailableMarkerIcons
import com.evdatec.ui.subscriptionmap.BillableMarkerIcons
import featureflag.FeatureFlagController
import java.util.Calendar

class SubscriptionCarParkPresenterImpl(
    view: SubscriptionCarParkActions,
    model: SubscriptionCarParkViewModel,
    private val featureFlagController: FeatureFlagController
) :
    SubscriptionCarParkPresenter(view, model), SubscriptionCarParkView {
    /**
     * Called by the model after a successful fetch. carParkDetails is passed both as details and,
     * in showParkAvailability, as a CarPark.
     */
    override fun showCarParkDetails(carParkDetails: CarParkDetails) {
        (view as SubscriptionCarParkActions?)?.apply {
            hideFavourite()
            showCarPark(SubscriptionCarPark.mapFromCarPark(carParkDetails))
            showFacilities(with(CarParkDataMapper) { carParkDetails.getCarParkServices() })
            showParkAvailability(carParkDetails)
            showDetails(carParkDetails)
        }
    }

    /**
     * Runs the base handling first, then shows pricing; nothing is shown if the view is detached.
     */
    override fun handleBackPress() {
        super.handleBackPress()
        (view as SubscriptionCarParkActions?)?.showPricing()
    }

    override fun resume() {
        super.resume()
        (view as SubscriptionCarParkActions?)?.hideDirections()
        // The summary from subscriptionCarPark is shown before the fetch starts, so name and
        // address appear without waiting for the network.
        showCarPark((lifecycle as SubscriptionCarParkViewModel).subscriptionCarPark)
        (lifecycle as SubscriptionCarParkViewModel).onBackPressed()
    }

    override fun showCarParkImage(logo: Bitmap) {
        (view as SubscriptionCarParkActions?)?.showPhoto(logo)
    }

    /**
     * Called by the model when the fetch fails.
     */
    override fun showLoading() {
        (view as SubscriptionCarParkActions?)?.apply {
            hideFavourite()
            showShare()
        }
    }

    /**
     * Falls to onEmailMissing when details are not loaded or have no email. Because let returns
     * the safe call's result, a null view also yields null and runs onEmailMissing, which is then
     * a no-op.
     */
    override fun onEmailClicked() {
        (lifecycle as SubscriptionCarParkViewModel).carParkDetails?.email?.let {
            (view as SubscriptionCarParkActions?)?.showEmail(it)
        } ?: onEmailMissing()
    }

    /**
     * Follows the same pattern as onEmailClicked: the phone value goes to showWebsite, and a
     * missing detail, phone or view runs onPhoneMissing.
     */
    override fun onPhoneClicked() {
        (lifecycle as SubscriptionCarParkViewModel).carParkDetails?.phone?.let {
            (view as SubscriptionCarParkActions?)?.showWebsite(it)
        } ?: onPhoneMissing()
    }

    override fun onPhoneMissing() {
        hideContent()
    }

    override fun onEmailMissing() {
        hideContent()
    }

    override fun onDirectionsClicked() {
        (view as SubscriptionCarParkActions?)?.showEmptyState()
    }

    override fun onRouteClicked() {
        (view as SubscriptionCarParkActions?)?.showEmptyState()
    }

    override fun setMapVisible(visible: Boolean) {
        // The two branches cover both Boolean values, so exactly one runs.
        when {
            visible -> {
                (view as SubscriptionCarParkActions?)?.apply {
                    showBookingButton()
                    showSubscription((lifecycle as SubscriptionCarParkViewModel).subscriptionCarPark)
                }
            }
            !visible -> (view as SubscriptionCarParkActions?)?.showReviews()
        }
    }

    override fun centerOnPosition() {
        (view as SubscriptionCarParkActions?)?.centerMapOn(
            (lifecycle as SubscriptionCarParkViewModel).subscriptionCarPark.position
        )
    }

    override fun showMapMarker() {
        val parking = (lifecycle as SubscriptionCarParkViewModel).subscriptionCarPark
        val icon = getPinResource(parking)

        (view as SubscriptionCarParkActions?)?.showMarkerAt(icon, parking.position)
    }

    override fun showUsageForDay(day: Int) {
        // Holds the current hour of day, 0–23, as a float; at 14:30 it is 14f.
        val today = Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toFloat()
        // day is mapped through WeekDay.fromInt, and if several usage entries match, findLast
        // keeps the last one. Nothing is shown when details, siteUsage or a matching entry is
        // missing.
        val usage = (lifecycle as SubscriptionCarParkViewModel).carParkDetails?.siteUsage
            ?.findLast { it.day == WeekDay.fromInt(day) }

        usage?.let {
            (view as SubscriptionCarParkActions?)?.showRatings(it.usage, today)
        }
    }

    private fun hideContent() {
        (view as SubscriptionCarParkActions?)?.showRefresh()
    }

    private fun showCarPark(carPark: SubscriptionCarPark) {
        (view as SubscriptionCarParkActions?)?.apply {
            showDirections()
            showCarParkName(carPark.name)
            showAddress(carPark.address)
            hideShare()
            // showPhone receives totalSpaces and is skipped when it is null.
            carPark.totalSpaces?.let { showPhone(it) }
        }
    }

    private fun showParkAvailability(carPark: CarPark) {
        showOpeningHours(carPark)
        showSpaces(carPark)
    }

    /**
     * When site usage is present, this shows opening hours and today's status from getCurrentDay;
     * otherwise it calls hideEmptyState.
     */
    private fun showOpeningHours(carPark: CarPark) {
        (view as SubscriptionCarParkActions?)?.apply {
            when {
                hasSiteUsage(carPark) -> {
                    showOpeningHours()
                    showStatus(getCurrentDay())
                }
                else -> hideEmptyState()
            }
        }
    }

    /**
     * The checks run in order: space counts win over site status, and the else branch runs only
     * when neither is present.
     */
    private fun showSpaces(carPark: CarPark) {
        when {
            hasSpaceCounts(carPark) -> {
                (view as SubscriptionCarParkActions?)?.apply {
                    // The empty-string fallbacks are never used here, because hasSpaceCounts
                    // already required both values to be non-empty.
                    showPriceRange(carPark.freeSpaces ?: "", carPark.totalSpaces ?: "")
                    showFavourite()
                }
            }
            hasSiteStatus(carPark) -> {
                showSiteStatus(carPark.siteStatus)
                (view as SubscriptionCarParkActions?)?.showError()
            }
            else -> {
                (view as SubscriptionCarParkActions?)?.apply {
                    showFavourite()
                    showError()
                }
            }
        }
    }

    private fun getCurrentDay(): Int {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Monday gives 0, Saturday gives 5
        // and Sunday gives -1.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2
    }

    private fun hasSiteUsage(carPark: CarPark): Boolean {
        return carPark.siteUsage != null
    }

    private fun hasSpaceCounts(carPark: CarPark): Boolean {
        // Both counts must be non-null and non-empty; a freeSpaces of "12" with a null totalSpaces
        // returns false.
        return carPark.freeSpaces.isNullOrEmpty().not() && carPark.totalSpaces.isNullOrEmpty()
            .not()
    }

    private fun hasSiteStatus(carPark: CarPark): Boolean {
        return carPark.siteStatus != null
    }

    private fun showSiteStatus(siteStatus: CarParkSiteStatus?) {
        // RED, null and any other value fall to the no-spaces string and icon.
        val status = when (siteStatus) {
            CarParkSiteStatus.GREEN -> {
                R.string.cp_status_available to R.drawable.ic_space_available
            }
            CarParkSiteStatus.AMBER -> {
                R.string.cp_status_last_spaces to R.drawable.ic_last_spaces
            }
            else -> {
                R.string.cp_status_no_spaces to R.drawable.ic_no_spaces
            }
        }
        (view as SubscriptionCarParkActions?)?.showSpaces(status.first, status.second)
    }

    /**
     * The flag picks the icon set; within it, billable car parks get availableIconId and all others
     * unavailableIconId.
     */
    private fun getPinResource(carPark: SubscriptionCarPark): Int {
        val icons = when {
            featureFlagController.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY) -> AvailableMarkerIcons()
            else -> BillableMarkerIcons()
        }

        return when {
            carPark.isBillable -> icons.availableIconId
            else -> icons.unavailableIconId
        }
    }
}
