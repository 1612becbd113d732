package com.evdatec.ui.subscriptionproducts

/**
 * What the user was doing when the products screen sent them to log in.
 */
enum class SubscriptionIntention {
    RESERVATION,
    WAIT_LIST
}
