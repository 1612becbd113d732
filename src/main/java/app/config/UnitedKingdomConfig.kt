/*
 * UK region config built on the DefaultRegionConfig defaults: country code "UK", fixed flags,
 * onboarding page lists, a contact address, a website and a CMS endpoint derived from the country.
 * The arrays live in the companion, so each call returns the same array instance, and callers must
 * not modify them, since every later call would see the change. Payment config is the shared
 * NoOpOnboardingConfig.
 */
package app.config

import app.cms.CmsEndpoints
import com.evdatec.domain.model.location.Country
import com.evdatec.ui.onboarding.OnboardingPageType as OnboardingPage
import app.util2.LocaleUtils

class UnitedKingdomConfig : DefaultRegionConfig() {

    override val defaultCountryCode: String
        get() = "UK"
    override val supportedCountryCodes: Array<String>
        get() = supportedCodes
    override val countryCode: String
        get() = "UK"
    override val country: Country
        get() = Country.UNITED_KINGDOM

    override fun isLocationRequired(): Boolean = true

    override fun isCookieConsentRequired(): Boolean = false

    override fun hasSplashScreen(): Boolean = false

    /**
     * Returns the update pages, while getOnboardingPages returns the first-run pages;
     * UPDATE_PARK_NOW appears in both lists.
     */
    override fun getOnboardingSteps(): Array<OnboardingPage> = onboardingSteps

    override fun isRequiredUpdate(): Boolean = false

    override fun isSkippable(): Boolean = false

    override fun isOnboardingEnabled(): Boolean {
        return true
    }

    override fun isTrackingEnabled(): Boolean = true

    override fun isAnalyticsEnabled(): Boolean = false

    override fun getOnboardingPages(): Array<OnboardingPage> = onboardingPages

    /**
     * The account's promotions are on: the account keeps them and its promotions page lists them.
     */
    override val isPromoEnabled: Boolean
        get() = true

    override val isPushEnabled: Boolean
        get() = false
    override val isAnalyticsOn: Boolean
        get() = true
    override val isDeepLinkEnabled: Boolean
        get() = false

    override val supportEmail: String?
      get() = "appfeedback.uk@operator.example"

    override val appId: String
        get() = "com.evdatec"
    /**
     * Computed on each read: the CMS base URL for the UK passed through Backend.url;
     * hasWordPressEndPoint in the base class is true only while this is not blank.
     */
    override val wordPressEndPoint: String
        get() = Backend.url(CmsEndpoints.getBaseUrl(country))
    /**
     * All version bounds here are -1, whereas FallbackConfig's defaultVersion is 13.
     */
    override val minVersionCode: Int
        get() = -1
    override val maxVersion: Int
        get() = -1
    override val defaultVersion: Int
        get() = -1
    override val minAppVersion: Int
        get() = -1
    /**
     * Unlike the getters around it, this is a stored value set to 1 when the instance is built.
     */
    override val versionNumber: Int = 1

    /**
     * Returns the shared no-op config, so every step it reports is enabled and has no label.
     */
    override fun getPaymentConfig(): AppConfigResponse = NoOpOnboardingConfig.getInstance()

    override fun getEmptyList(): List<*> = emptyList<Any>()

    override fun isMaintenanceMode(): Boolean = false

    override fun isFeatureLocked(): Boolean = false

    override val websiteUrl: String
        get() = "https://www.operator.example/"

    /**
     * Delegates to LocaleUtils.isUkCountry; the supportedCountryCodes array is not consulted here.
     */
    override fun isSupportedCountry(code: String): Boolean = LocaleUtils.isUkCountry(code)

    companion object {
        private val supportedCodes = arrayOf("UK")

        // Order is the order in which first-run pages are returned: welcome, promo, park now, then
        // login.
        private val onboardingPages = arrayOf(
            OnboardingPage.WELCOMING,
            OnboardingPage.PROMO,
            OnboardingPage.UPDATE_PARK_NOW,
            OnboardingPage.LOGIN
        )

        private val onboardingSteps = arrayOf(
            OnboardingPage.UPDATE_SELECT_PARKING,
            OnboardingPage.UPDATE_PARK_AGAIN,
            OnboardingPage.UPDATE_PARK_NOW,
            OnboardingPage.UPDATE_FINGERPRINT
        )
    }
}
