package com.evdatec.domain.model.account

data class User(
    val email: String,
    val firstName: String,
    val lastName: String,
    val userId: String,
    val desiredPwd: String? = null
) {
    // Calls the primary constructor, so the email is used as user id and no password is set
    constructor(email: String, firstName: String, lastName: String) : this(
        email,
        firstName,
        lastName,
        email,
        null
    )

    /**
     * userId is always the email here; the fourth argument becomes desiredPwd, unlike the primary
     * constructor, where it is userId.
     */
    constructor(email: String, firstName: String, lastName: String, password: String) : this(
        email,
        firstName,
        lastName,
        email,
        password
    )
}
