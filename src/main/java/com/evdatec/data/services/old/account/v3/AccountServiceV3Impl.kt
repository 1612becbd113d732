package com.evdatec.data.services.old.account.v3

import api.AccountApi
import app.network.ErrorListener
import com.evdatec.data.dto.api.account.v3.response.Vehicles

/**
 * The account service in its V3 form: the account calls plus an update of the whole account. The
 * app runs the older service (AppConfig.isAccountV3Enabled is off), so nothing makes one.
 */
abstract class AccountServiceV3Impl : AccountApi {

    abstract fun updateAccount(
        accountId: String,
        firstName: String,
        lastName: String,
        email: String,
        vehicles: Vehicles,
        notificationsSetting: Boolean,
        errorListener: ErrorListener
    )
}
