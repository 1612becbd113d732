package app.config

/**
 * Which address fields sign-up asks for beyond the common ones.
 */
interface SignUpConfig {
    fun isDistrictEnabled(): Boolean

    fun isStreetNrEnabled(): Boolean

    /**
     * Whether addresses are asked for at all.
     */
    fun isEnabled(): Boolean = true

    // The user-info step.

    val passwordMinLength: Int
        get() = 8

    /**
     * A letter and a digit at least.
     */
    val passwordPattern: String
        get() = "(?=.*[A-Za-z])(?=.*[0-9]).+"

    /**
     * What a business sign-up is told.
     */
    val postcodeText: String
        get() = ""

    /**
     * The marketing opt-ins are offered, and the account is created after the vehicle and card
     * steps.
     */
    val isMarketingOptIn: Boolean
        get() = true

    val isPhoneVisible: Boolean
        get() = false

    val isTermsChecked: Boolean
        get() = false
}
