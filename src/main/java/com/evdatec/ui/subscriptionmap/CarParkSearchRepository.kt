/*
 * Turns callback-based car park searches into Kotlin flows for the subscription map. Radius and
 * text searches share searchCarParksFlow, which hands a one-shot listener to CarParkManager and
 * closes the flow after its single answer. Bounding-box searches go through CarParkSearchClient
 * and decode a paged JSON reply themselves. Every request carries the token from AccountManager,
 * and a failure on either path cancels the flow's scope.
 */
package com.evdatec.ui.subscriptionmap

import app.account2.AccountManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.evdatec.Indigo
import com.evdatec.data.services.old.base.ServiceCallback
import com.evdatec.domain.model.carparkdata.CarPark
import com.evdatec.domain.model.carparkdata.LatitudeLongitude
import com.evdatec.domain.model.subscription.Page
import com.evdatec.manager.ManagerProvider
import com.evdatec.model.subscription.SubscriptionCarPark
import com.evdatec.ui.map.manager.CarParkManager
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import app.remote.CarParkSearchClient

class CarParkSearchRepository(
    appConfigManager: ManagerProvider,
    private val accountManager: AccountManager,
    private val gson: Gson,
) : SubscriptionMapRepository {

  /**
   * One CarParkManager is kept for the repository's lifetime and reused by every radius and text
   * search.
   */
  private var mapManager = CarParkManager(appConfigManager.getSettingsManager().getApiConfig())
  private val salesforceApi =
      CarParkSearchClient(
          appConfigManager.getSettingsManager().getApiConfig(),
          "https://api.carpark.example/",
      )

  private fun searchCarParksFlow(
      query: String?,
      location: LatitudeLongitude?,
      distance: Double,
  ): Flow<List<SubscriptionCarPark>> {
    // Clear the previous callbacks
    mapManager.clearCallbacks()
    // clearCallbacks above runs when this function is called, not when the returned flow is
    // collected; the request itself starts only on collection.
    return callbackFlow {
      val callback =
          object : CarParkManager.CarParkListCallback {

            override fun onFailure() {
              cancel("Api error")
              channel.close()
            }

            // Sends at most one list: a null list skips mapping and cancels the scope with
            // "Empty", and the channel is closed either way so awaitClose returns.
            override fun onSuccess(list: List<CarPark>?) {
              list?.let { SubscriptionCarPark.mapFromCarPark(it) }?.let {
                if (isActive) {
                  trySend(it)
                }
              } ?: cancel("Empty")
              channel.close()
            }
          }
      mapManager.fetchCarParks(query, location, distance, accountManager.getAuthToken(), emptyList(), callback)
      // Suspends the producer until a callback closes the channel or the collector cancels.
      awaitClose()
    }
  }

  override suspend fun fetchCarParks(lat: Double, lng: Double, distance: Int) =
      searchCarParksFlow(null, LatitudeLongitude(lat, lng), distance.toDouble())

  override suspend fun fetchCarParksInBounds(
      firstLatitude: Double,
      firstLongitude: Double,
      secondLatitude: Double,
      secondLongitude: Double,
      page: Int,
  ): Flow<Page<List<SubscriptionCarPark>>> = callbackFlow {
    val callback =
        object : ServiceCallback {

          override fun onSuccess(json: String) {
            // The injected Gson only reads the page envelope: the "last" flag and the "content"
            // array.
            val obj = gson.fromJson(json, JsonObject::class.java)
            val last: Boolean = obj.get("last").asBoolean
            val content = obj.get("content").asJsonArray

            // This local name shadows the injected gson for the rest of onSuccess, so the loop
            // below uses the app-wide instance.
            val gson = Indigo.getAppDependencies().getGson()
            // Map each item with the app's Gson instance
            val carParks = ArrayList<CarPark>()
            for (i in 0 until content.size()) {
              val carPark: CarPark = gson.fromJson(content.get(i).asJsonObject, CarPark::class.java)
              carParks.add(carPark)
            }

            // Skips sending once the scope is cancelled; otherwise one Page of the last flag and
            // the mapped list is sent.
            if (isActive) {
              trySend(Page(last, SubscriptionCarPark.mapFromCarPark(carParks)))
            }
          }

          override fun onFailure() {
            cancel("Api error")
            channel.close()
          }
        }
    salesforceApi.searchInBox(
        firstLatitude,
        firstLongitude,
        secondLatitude,
        secondLongitude,
        page,
        accountManager.getAuthToken(),
        emptyList(),
        callback,
    )
    awaitClose()
  }

  /**
   * Text search passes no location and a distance of -1.0 to the shared flow.
   */
  override suspend fun searchCarParks(query: String?) = searchCarParksFlow(query, null, -1.0)
}
