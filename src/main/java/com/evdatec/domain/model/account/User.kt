package com.evdatec.domain.model.account

data class User(
    val email: String,
    val firstName: String,
    val lastName: String,
    val userId: String,
    val desiredPwd: String? = null
) {
    // Resolves to the password constructor below, so the email is used as user id and as password
    constructor(email: String, firstName: String, lastName: String) : this(
        email,
        firstName,
        lastName,
        email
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
