/*
 * Loads full details for a subscription car park and reports them to the view. fetchCarParkDetails
 * asks LogoAndLocationClient for the location using the car park code and access token. It parses
 * the JSON reply with Gson into CarParkDetails, caches the result in carParkDetails and passes it
 * to the view. If the reply names a brand, loadLogo then fetches and decodes the brand logo as a
 * second, independent request. The view is cast to SubscriptionCarParkView, which the presenter
 * implements, so any other attached view would make the cast throw.
 */
package com.evdatec.ui.subscriptioncarpark

import app.account2.AccountManager
import android.graphics.BitmapFactory
import brand.BrandLogoLoader.loadBrandLogo
import app.brand.BrandCallback
import com.evdatec.Indigo
import com.evdatec.data.services.old.base.ServiceCallback
import com.evdatec.domain.model.carparkdata.CarParkDetails
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.subscription.SubscriptionCarPark
import featureflag.FeatureFlagController
import java.io.InputStream
import app.remote.LogoAndLocationClient

class SubscriptionCarParkModelImpl(
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider,
    private val locationDetailsService: LogoAndLocationClient,
    private val featureFlagController: FeatureFlagController,
    override val subscriptionCarPark: SubscriptionCarPark
) :
    SubscriptionCarParkViewModel() {
    /**
     * Stays null until a fetch succeeds with a non-empty reply. Only this class sets it, and the
     * presenter reads it for email, phone and usage.
     */
    override var carParkDetails: CarParkDetails? = null
        private set

    override fun onBackPressed() {
        // Starts the network fetch; the presenter calls this from resume.
        fetchCarParkDetails(subscriptionCarPark)
    }

    private fun fetchCarParkDetails(carPark: SubscriptionCarPark) {
        locationDetailsService.fetchLocation(carPark.code,
            accountManager.accessToken,
            featureFlagController.isEnabled(FeatureFlag.SUBSCRIPTION_FLOW_SALESFORCE_PROXY).not(),
            object : ServiceCallback {
                override fun onSuccess(response: String?) {
                    // A null or empty reply is ignored: nothing is cached and the view is not
                    // updated.
                    if (!response.isNullOrEmpty()) {
                        val parkDetails = Indigo.appDependencies.gson.fromJson(
                            response,
                            CarParkDetails::class.java
                        )
                        // Stored before the view is called, so carParkDetails is already set when
                        // the view reacts to the new details.
                        carParkDetails = parkDetails
                        (view as SubscriptionCarParkView).showCarParkDetails(parkDetails)
                        parkDetails.brand?.let { loadLogo(it) }
                    }
                }

                override fun onFailure() {
                    (view as SubscriptionCarParkView).showLoading()
                }
            })
    }

    private fun loadLogo(logoResponse: String) {
        if (configManager.settingsManager.isLogoEnabled) {
            locationDetailsService.loadBrandLogo(
                logoResponse,
                accountManager.accessToken,
                object : BrandCallback {
                    override fun onSuccess(stream: InputStream) {
                        try {
                            // decodeStream yields null for undecodable data, and then no image is
                            // shown. Exceptions during decoding are swallowed, and a failed
                            // request in onFailure is ignored as well.
                            BitmapFactory.decodeStream(stream)?.let {
                                (view as SubscriptionCarParkView).showCarParkImage(it)
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun onFailure() {
                    }
                })
        }
    }
}
