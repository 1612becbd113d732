/*
 * Declares the car-park searches behind the subscription map: the nearest ones to a point up to a
 * limit, those inside a south-west/north-east box one page at a time, and those matching a text
 * query that may be null.
 */
package com.evdatec.ui.subscriptionmap

import com.evdatec.domain.model.subscription.Page
import com.evdatec.model.subscription.SubscriptionCarPark
import kotlinx.coroutines.flow.Flow

/**
 * Each search returns a flow that delivers its result when collected.
 */
interface SubscriptionMapRepository {
    suspend fun fetchCarParks(latitude: Double, longitude: Double, limit: Int): Flow<List<SubscriptionCarPark>>

    suspend fun fetchCarParksInBounds(southwestLatitude: Double, southwestLongitude: Double, northeastLatitude: Double, northeastLongitude: Double, pageNumber: Int): Flow<Page<List<SubscriptionCarPark>>>

    suspend fun searchCarParks(query: String?): Flow<List<SubscriptionCarPark>>
}
