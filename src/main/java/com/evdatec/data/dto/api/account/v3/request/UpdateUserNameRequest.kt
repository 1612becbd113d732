/*
 * Builds an update body that renames the user of the account id. The convenience constructor puts
 * the same names and email into the owner, whose Contact holds just that email, and into a single
 * User built without a password.
 */
package com.evdatec.data.dto.api.account.v3.request

import com.evdatec.domain.model.account.Contact
import com.evdatec.domain.model.account.Email
import com.evdatec.domain.model.account.Owner
import com.evdatec.domain.model.account.User

data class UpdateUserNameRequest(
    val id: String,

    val owner: Owner,

    val users: List<User>
) {
    constructor(
        id: String,
        email: String,
        firstName: String,
        lastName: String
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
        users = listOf(
            User(
                email,
                firstName,
                lastName
            )
        )
    )
}
