package app.config

/**
 * Which address fields sign-up asks for beyond the common ones.
 */
interface SignUpConfig {
    fun isDistrictEnabled(): Boolean

    fun isStreetNrEnabled(): Boolean
}
