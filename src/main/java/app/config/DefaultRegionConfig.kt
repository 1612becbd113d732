/*
 * Supplies shared AppConfig defaults for region configs: fixed flags, fallback chart-helper,
 * navigation and sign-up objects, and the device locale unchanged. Region subclasses such as
 * UnitedKingdomConfig add the country data and override the flags that differ.
 */
package app.config

import java.util.Locale

abstract class DefaultRegionConfig : AppConfig {
    /**
     * The getter builds a new FallbackConfig on each read, so every caller gets its own object
     * rather than a shared one.
     */
    override val defaultSink: CarParkChartHelper
        get() = FallbackConfig()
    override val defaultNavigator: NavigationConfig
        get() = PassThroughNavigation()

    override val isLoginRequired: Boolean
        get() = true

    override val isSupportedOffline: Boolean
        get() = false

    override val fallbackSettings: SignUpConfig
        get() = ContactUsConfig()

    /**
     * Ignores the key and returns an empty string for any input, null included.
     */
    override fun getExtraText(key: String?): String = ""

    override fun isEnabledByDefault(): Boolean = true

    override fun isDebugOnly(): Boolean = false

    override val isBetaOnly: Boolean
        get() = false

    override val isBetaBuild: Boolean
        get() = false

    override val isPremiumEnabled: Boolean
        get() = false

    override val isCustomDomain: Boolean
        get() = false

    override val isLegacy: Boolean
        get() = false

    override val isSaleEnabled: Boolean
        get() = true

    override val isDebugMode: Boolean
        get() = false

    override val isPromoEnabled: Boolean
        get() = false

    /**
     * isBoxed goes through this hook, so a subclass that overrides it changes isBoxed too; by
     * default the flag comes back as passed.
     */
    open fun passThrough(flag: Boolean): Boolean = flag

    override fun isOptional(): Boolean = false

    override fun isSandbox(): Boolean = false

    override fun isReadOnly(): Boolean = false

    override fun isHidden(): Boolean = false

    override fun isBoxed(flag: Boolean): Boolean? = passThrough(flag)

    /**
     * wordPressEndPoint comes from the subclass; a value made only of spaces counts as blank and
     * gives false.
     */
    override fun hasWordPressEndPoint(): Boolean = wordPressEndPoint.isNotBlank()

    /**
     * No region mapping: whatever locale the device reports is used as is.
     */
    override fun resolveLocale(deviceLocale: Locale): Locale = deviceLocale
}
