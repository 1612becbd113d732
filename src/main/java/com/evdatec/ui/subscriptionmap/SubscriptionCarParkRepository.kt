/*
 * Adapts SubscriptionsApi responses to SubscriptionMapRepository flows; each flow is cold, so the
 * API is called on every collection and emits one mapped result, and exceptions from the API reach
 * the collector.
 */
package com.evdatec.ui.subscriptionmap

import api.SubscriptionsApi
import com.evdatec.domain.model.subscription.Page
import com.evdatec.model.mapper.SubscriptionDataMapper
import com.evdatec.model.subscription.SubscriptionCarPark
import kotlinx.coroutines.flow.flow

class SubscriptionCarParkRepository(private val subscriptionsApi: SubscriptionsApi) : SubscriptionMapRepository {

  override suspend fun fetchCarParks(lat: Double, lng: Double, distance: Int) = flow {
    val response = subscriptionsApi.fetchCarParks(lat, lng, distance)
    emit(with(SubscriptionDataMapper) { response.mapToSubscriptionCarParkList() })
  }

  override suspend fun fetchCarParksInBounds(
      firstLatitude: Double,
      firstLongitude: Double,
      secondLatitude: Double,
      secondLongitude: Double,
      page: Int
  ) = flow {
    val response =
        subscriptionsApi.fetchCarParksInBounds(
            firstLatitude, firstLongitude, secondLatitude, secondLongitude, page)
    // Only the "last" flag is copied from the response; the same response is mapped into the
    // page's car park list.
    emit(Page(response.last, with(SubscriptionDataMapper) { response.mapToSubscriptionCarParkList() }))
  }

  // Completes without emitting anything
  override suspend fun searchCarParks(query: String?) = flow<List<SubscriptionCarPark>> {
    emptyList<SubscriptionCarPark>()
  }
}
