/*
 * Mutable account state holding login status, token, saved cards and promotions; every field
 * except promotions has a default.
 */
package com.evdatec.domain.model.account

data class AccountModel (
    var id: String? = null,
    var emailAddress: String? = null,
    var isLogin: Boolean = false,
    var status: Int = 0,
    var parkingIndividualDetail: ParkingIndividualDetailModel? = null,
    var accountCardDetail: List<AccountCardDetailsModel>? = null,
    var token: String? = null,
    var eDataLocationId: String? = null,
    var excludeFields: String? = null,
    var accountKey: String? = null,
    var notificationsOn: Boolean = false,
    var promotions: List<Promotion>?
)
