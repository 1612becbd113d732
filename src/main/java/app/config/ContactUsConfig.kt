package app.config

/**
 * Sign-up with the common address fields only: no district, no street number.
 */
class ContactUsConfig : SignUpConfig {
    override fun isDistrictEnabled(): Boolean = false

    override fun isStreetNrEnabled(): Boolean = false
}
