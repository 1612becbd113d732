/*
 * Drives the details screen for one car park. refresh starts two separate asynchronous loads: one
 * fetches the details JSON and then the brand logo, the other checks the stored car parks to set
 * the favourite state. Results reach the view through casts to CarParkDetailsView, so the view
 * must implement that interface. Parsed details are cached in mCarParkDetails. Favourites are
 * saved to and deleted from PelraZo storage by car park id, and each analytics event carries the
 * logged-in state.
 */
package com.evdatec.ui.carpark

import android.graphics.BitmapFactory
import com.google.gson.Gson
import app.pelrazo.PelraZo
import storage.ParkStorageCallback
import app.account2.AccountManager
import app.realm.model.CarParkIdentity
import app.remote.LogoAndLocationClient
import app.analytics.Analytics
import app.brand.BrandCallback
import brand.BrandLogoLoader.loadBrandLogo
import com.evdatec.data.services.old.base.ServiceCallback
import com.evdatec.domain.model.carparkdata.BaseCarPark
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.CarParkDetails
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.mapper.CarParkDataMapper
import com.evdatec.ui.map.MapBounds
import java.io.InputStream

class CarParkInfoPresenter(private val accountManager: AccountManager, private val configManager: ManagerProvider, private val realmStorage: PelraZo, private val locationDetailsService: LogoAndLocationClient, private val analytics: Analytics, private val carPark: CarPark, private val gson: Gson) : CarParkViewModel ( ) {

    /**
     * Stays null until a non-empty response is parsed; getCarParkDetails returns it unchanged.
     */
    private var mCarParkDetails: CarParkDetails? = null

    /**
     * The two loads are not ordered, so either callback may reach the view first.
     */
    override fun refresh ( ) {
        loadDetails (carPark )
        loadBookingsFor (carPark )
    }

    private fun loadBookingsFor (park: CarPark ) {
        realmStorage.getCarParks (CarParkListCallback (park, this ))
    }

    // Marks the car park as favourite when it is among the stored car parks.
    private class CarParkListCallback(private val mCarPark: CarPark, private val mPresenter: CarParkInfoPresenter ) : ParkStorageCallback {
        override fun onSuccess (response: Any? ) {
            onCarParksLoaded ((response as List<BaseCarPark> ) )
        }

        fun onCarParksLoaded (response: List<BaseCarPark> ) {
            val isFavourite = containsCarPark (mCarPark, response )
            (mPresenter.view as CarParkDetailsView).setFavoriteState (isFavourite )
        }

        /**
         * Matches by id only: it is true when any stored entry's carParkId equals carPark.id, and
         * an empty list gives false.
         */
        private fun containsCarPark (carPark: CarPark, bookedCarParks: List<BaseCarPark> ) : Boolean {
            return bookedCarParks.find { carPark.id == it.carParkId } != null
        }

        /**
         * A storage failure shows the car park as not favourite.
         */
        override fun onError (errorMessage: String ) {
            (mPresenter.view as CarParkDetailsView).setFavoriteState (false )
        }
    }

    override fun trackViewed ( ) {
        val eventName = getViewEventName (carPark )
        analytics.trackEvent (eventName, accountManager.isLoggedIn )
    }

    override fun trackSelected ( ) {
        analytics.trackEvent ("carpark_selected_from_info", accountManager.isLoggedIn )
    }

    private fun getViewEventName (carPark: CarPark ) : String {
        // Example: a car park with isBookingOnlineEnabled set to true is tracked as
        // bookable_carpark_viewed; any other is tracked as offline_carpark_viewed.
        return if (carPark.isBookingOnlineEnabled) "bookable_carpark_viewed" else "offline_carpark_viewed"
    }

    private fun loadImage (brand: String ) {
        // No logo is requested while brand logos are disabled in settings.
        if ( ! configManager.settingsManager.isBrandLogoEnabled) return

        locationDetailsService.loadBrandLogo (
            brand,
            accountManager.accountId,
            object : BrandCallback {
                override fun onFailure ( ) { }
                // When decoding yields no bitmap, the view is left unchanged.
                override fun onSuccess (stream: InputStream? ) {
                    try {
                        val bm = BitmapFactory.decodeStream (stream )
                        if (bm === null ) return
                        (view as CarParkDetailsView).setImage (bm )
                    } catch (e: Exception) { }
                }
            })
    }

    private fun loadDetails(carPark: CarPark ) {
        val id = carPark.id
        // On failure the view only hides its loading indicator, and mCarParkDetails keeps its
        // previous value.
        locationDetailsService.fetchLocation (id, accountManager.accountId, false, object : ServiceCallback {

            override fun onSuccess (response: String? ) {
                handleDetails (response )
            }

            private fun handleDetails (json: String? ) {
                json?.let {
                    // A null or empty body is ignored, so nothing is cached or bound.
                    if (it.isEmpty ( ) ) return@let

                    val details = gson.fromJson (it, CarParkDetails::class.java )
                    // Details are cached before they are bound, so getCarParkDetails returns them
                    // from then on; the logo load starts only when the details carry a brand.
                    mCarParkDetails = details
                    (view as CarParkDetailsView).bindDetails (details )

                    details.brand?.let { brand -> loadImage (brand ) }
                }
            }

            override fun onFailure ( ) {
                (view as CarParkDetailsView).hideLoading ( )
            }
        })
    }


    override fun addToFavourites ( ) {
        // The stored favourite pairs the id with the whole car park serialized to JSON by Gson.
        val identity = CarParkIdentity (carPark.id, gson.toJson (carPark ) )
        realmStorage.save (identity )
        analytics.trackEvent ("carpark_added_to_favourites", accountManager.isLoggedIn )
    }

    override fun deleteFavourite ( ) {
        // Removes the favourite by id; unlike adding, this sends no analytics event.
        realmStorage.delete (carPark.id )
    }

    override fun onSeasonTicketClicked ( ) {
        var externalSeasonTicketUrl : String? = getCarPark ( ).externalSeasonTicketUrl

        // showDetailsError is called only when season tickets are enabled in settings, the car
        // park has reservations enabled and an external URL exists; in any other case showMap is
        // called.
        if (configManager.settingsManager.isSeasonTicketEnabled && getCarPark ( ).getReservationsEnabled ( ) && externalSeasonTicketUrl != null) {
            (view as CarParkDetailsView).showDetailsError (externalSeasonTicketUrl )
        } else {
            (view as CarParkDetailsView).showMap ( )
        }
    }

    override fun getCarPark ( ) : CarPark {
        return carPark
    }

    override fun getCarParkDetails ( ) : CarParkDetails? {
        return mCarParkDetails
    }

    override fun getAccountId ( ) : String {
        return accountManager.accountId
    }

    override fun getLanguageCode ( ) : String {
        return accountManager.languageCode
    }

    override fun isBookable ( ) : Boolean {
        return MapBounds.isVisibleCarPark (carPark, configManager.settingsManager )
    }

    override fun isExternalSeasonTicket ( ) : Boolean {
        // with(CarParkDataMapper) brings the mapper's isExternalSeasonTicket extension into scope
        // for carPark.
        return with(CarParkDataMapper) { carPark.isExternalSeasonTicket ( ) }
    }

    override fun isOfflineCarPark ( ) : Boolean {
        return MapBounds.hasGrsId (carPark )
    }

    override fun isLoggedIn ( ) : Boolean {
        return accountManager.isLoggedIn
    }
}
