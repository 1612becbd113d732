package com.evdatec.ui.subscriptionmap;

import kotlin.coroutines.Continuation;

/**
 * These are suspend-style signatures: each returns either its result or the coroutine suspension
 * marker, with the outcome delivered through the Continuation.
 */
public interface SubscriptionMapRepository {
    Object fetchCarParks(double latitude, double longitude, int limit, Continuation continuation);

    Object fetchCarParksInBounds(double southwestLatitude, double southwestLongitude, double northeastLatitude, double northeastLongitude, int limit, Continuation continuation);

    Object searchCarParks(String query, Continuation continuation);
}
