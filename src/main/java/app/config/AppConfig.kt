package app.config

import com.evdatec.R
import com.evdatec.domain.model.location.Country
import com.evdatec.ui.filter.ParkingFeature
import com.evdatec.ui.onboarding.OnboardingPageType as OnboardingPage
import java.util.Locale

/**
 * The settings of the region the app runs for: its country and codes, the content service, the
 * onboarding pages, the versions, and which parts of the app are on. The members with bodies are
 * the names the rest of the app reads; they follow from the region's own settings.
 */
interface AppConfig {
    val defaultSink: CarParkChartHelper
    val defaultNavigator: NavigationConfig
    val isLoginRequired: Boolean
    val isSupportedOffline: Boolean
    val fallbackSettings: SignUpConfig
    val isBetaOnly: Boolean
    val isBetaBuild: Boolean
    val isPremiumEnabled: Boolean
    val isCustomDomain: Boolean
    val isLegacy: Boolean
    val isSaleEnabled: Boolean
    val isDebugMode: Boolean
    val isPromoEnabled: Boolean
    val defaultCountryCode: String
    val supportedCountryCodes: Array<String>
    val countryCode: String
    val country: Country
    val isPushEnabled: Boolean
    val isAnalyticsOn: Boolean
    val isDeepLinkEnabled: Boolean
    val supportEmail: String?
    val appId: String
    val wordPressEndPoint: String
    val minVersionCode: Int
    val maxVersion: Int
    val defaultVersion: Int
    val minAppVersion: Int
    val versionNumber: Int
    val websiteUrl: String

    fun getExtraText(key: String?): String
    fun isEnabledByDefault(): Boolean
    fun isDebugOnly(): Boolean
    fun isOptional(): Boolean
    fun isSandbox(): Boolean
    fun isReadOnly(): Boolean
    fun isHidden(): Boolean
    fun isBoxed(flag: Boolean): Boolean?
    fun hasWordPressEndPoint(): Boolean
    fun resolveLocale(deviceLocale: Locale): Locale
    fun isLocationRequired(): Boolean
    fun isCookieConsentRequired(): Boolean
    fun hasSplashScreen(): Boolean
    fun getOnboardingSteps(): Array<OnboardingPage>
    fun isRequiredUpdate(): Boolean
    fun isSkippable(): Boolean
    fun isOnboardingEnabled(): Boolean
    fun isTrackingEnabled(): Boolean
    fun isAnalyticsEnabled(): Boolean
    fun getOnboardingPages(): Array<OnboardingPage>
    fun getPaymentConfig(): AppConfigResponse
    fun getEmptyList(): List<*>
    fun isMaintenanceMode(): Boolean
    fun isFeatureLocked(): Boolean
    fun isSupportedCountry(code: String): Boolean

    // The version of the onboarding and the pages that show what changed in it.

    fun getVersion(): Int = versionNumber

    fun getOnBoardingVersion(): Int = versionNumber

    fun getOnBoardingVersionUpdatePages(): Array<OnboardingPage> = getOnboardingSteps()

    // The content service.

    fun isWordPressEnabled(): Boolean = hasWordPressEndPoint()

    /**
     * The site the content's page paths belong to.
     */
    fun getWordPressContentId(): String = websiteUrl

    fun getPageUrl(path: String?): String = websiteUrl + path.orEmpty()

    // Locale.

    fun getLocale(deviceLocale: Locale = Locale.getDefault()): Locale = resolveLocale(deviceLocale)

    fun getLocaleOrDefault(deviceLocale: Locale): Locale = getLocale(deviceLocale)

    val isLocaleOverrideEnabled: Boolean
        get() = false

    fun getOverrideLocale(deviceLocale: Locale): Locale = resolveLocale(deviceLocale)

    // Country and search.

    val defaultCountry: String
        get() = defaultCountryCode

    val searchSettings: String
        get() = countryCode

    fun getApiConfig(): String = countryCode

    val locationSearchCountriesParameter: String
        get() = countryCode

    val signUpConfig: SignUpConfig
        get() = fallbackSettings

    // Which parts of the app are on.

    fun isPaymentEnabled(): Boolean = isSaleEnabled

    fun isGuestCheckoutAllowed(): Boolean = !isLoginRequired

    fun isProfileRequired(): Boolean = false

    fun isAccountInfoRequired(): Boolean = false

    fun isAccountV3Enabled(): Boolean = false

    val isPromotionsEnabled: Boolean
        get() = isPromoEnabled

    val isSeasonTicketEnabled: Boolean
        get() = true

    fun isStateSelectionEnabled(): Boolean = false

    fun isLicensePlateStateEnabled(): Boolean = false

    fun shouldRefreshActivities(): Boolean = true

    fun isBiometricLoginEnabled(): Boolean = false

    fun isEventsEnabled(): Boolean = true

    // The map and the car park screens.

    val isLocationEnabled: Boolean
        get() = isLocationRequired()

    val availableFilters: List<ParkingFeature>
        get() = ParkingFeature.values().toList()

    val isExternalSeasonTicketEnabled: Boolean
        get() = false

    val isBrandLogoEnabled: Boolean
        get() = true

    val isLogoEnabled: Boolean
        get() = isBrandLogoEnabled

    fun isRemoteParkingEnabled(): Boolean = isBrandLogoEnabled

    // Subscriptions.

    val subscriptionConfig: SubscriptionConfig
        get() = SubscriptionConfig()

    val isWaitListEnabled: Boolean
        get() = true

    /**
     * The address form's settings.
     */
    fun getAddressConfig(): SignUpConfig = signUpConfig

    /**
     * The region's features and feature flags are members of the region's settings.
     */
    fun getFeatures(): AppConfig = this

    fun getFeatureFlags(): AppConfig = this

    // Login, sign-up and the home page.

    fun isOfflineMode(): Boolean = isSupportedOffline

    /**
     * Where the contact, FAQ, fine, web, terms and privacy links come from.
     */
    fun getAppConfig(): AppConfigResponse = getPaymentConfig()

    val isAccountVerificationEnabled: Boolean
        get() = false

    val isPurchaseFlow: Boolean
        get() = false

    val isMarketingEnabled: Boolean
        get() = true

    fun isSameAsBillingEnabled(): Boolean = true

    fun isDefaultFlowEnabled(): Boolean = true

    fun isLocationBasedSearchEnabled(): Boolean = isLocationRequired()

    fun isBookingEnabledForCountry(countryCode: String?): Boolean = isSupportedCountry(countryCode.orEmpty())

    fun isSessionPollingEnabled(): Boolean = true

    fun isBackButtonHidden(): Boolean = false

    // Where feedback goes and the app's listing in the store.

    fun getFeedbackEmail(): String? = supportEmail

    fun getStorePackageName(): String? = appId

    fun getCalendarConfig(): CalendarConfig = CalendarConfig()

    fun isUpsellSupported(): Boolean = true

    fun isParkUntilEnabled(): Boolean = true

    // The purchase screen's options.

    val isSeasonEnabled: Boolean
        get() = isSeasonTicketEnabled

    val isPrepaidEnabled: Boolean
        get() = false

    val isMostPopularFlowEnabled: Boolean
        get() = false

    val isSelfcareEnabled: Boolean
        get() = false

    val isCnpjFlowEnabled: Boolean
        get() = false

    val isAutoRenewEnabled: Boolean
        get() = false

    // The region's pages that the account and subscriptions screens open.

    val messageRes: Int
        get() = R.string.terms_and_conditions_url

    val isSignOutEnabled: Boolean
        get() = true

    fun getManageSubscriptionsUrlRes(): Int = R.string.manage_subscriptions_url

    fun getSupportUrlRes(): Int = R.string.subscriptions_support_url
}
