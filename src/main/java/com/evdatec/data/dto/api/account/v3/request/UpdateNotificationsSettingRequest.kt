/*
 * Builds an update body that sets an account's notification flag and sends the owner's details
 * with it. The convenience constructor puts the email into the owner's Contact. It wraps the
 * Boolean flag in FieldMapValue and nests it, with the vehicles, in FieldMapResponse inside
 * Extended.
 */
package com.evdatec.data.dto.api.account.v3.request

import com.evdatec.data.dto.api.account.v3.response.Extended
import com.evdatec.data.dto.api.account.v3.response.FieldMapResponse
import com.evdatec.data.dto.api.account.v3.response.Vehicles
import com.evdatec.data.dto.api.base.FieldMapValue
import com.evdatec.domain.model.account.Contact
import com.evdatec.domain.model.account.Email
import com.evdatec.domain.model.account.Owner

data class UpdateNotificationsSettingRequest(
    val id: String,

    val owner: Owner,

    val extended: Extended
) {
    /**
     * The vehicles value goes into the same FieldMapResponse as the flag, so it is sent with every
     * change to this setting.
     */
    constructor(
        id: String,
        firstName: String,
        lastName: String,
        email: String,
        vehicles: Vehicles,
        notificationsSetting: Boolean
    ) : this(
        id = id,
        owner = Owner(firstName,
            lastName,
            Contact(
                listOf(
                    Email(
                        email
                    )
                )
            )
        ),
        extended = Extended(
            FieldMapResponse(
                vehicles,
                FieldMapValue(notificationsSetting)
            )
        )
    )
}
