/*
 * Backs every getter of AppComponent. Most objects sit in their own Kotlin lazy, so each is built
 * on the first getter call and the same instance is returned afterwards; lazy's default mode also
 * synchronizes that first build. Some getters bypass a lazy and return another class's instance on
 * every call: the reservation and ticket managers, the token holder, local storage and the rating
 * manager. Several lazies read others while they build, so the first use of one object can build
 * its dependencies as well. The account service and Gson are taken from Koin's global context, so
 * Koin must be started before either is first requested.
 */
package componentimpl

import api.AccountApi
import api.SubscriptionsApi
import api.SubscriptionsApiClient
import app.account2.AccountManager
import app.account2.DefaultAccountState
import app.analytics.Analytics
import app.analytics.FirebaseTracker
import app.config.Backend
import app.di3.baseMainUrlV3
import app.config.UnitedKingdomConfig
import app.featureflag.DefaultFeatureFlags
import app.featureflag.FeatureFlagControllerImpl
import app.featureflag.RuntimeFeatureFlags
import app.payment2.IngenicoPspProvider
import app.pelrazo.PelraZo
import app.pelrazo.RealmPelraZo
import biometric.BiometricAuthStorage
import com.evdatec.service.messaging.PushHandler
import com.evdatec.Indigo
import com.evdatec.localstorage.sharedpreference.AppSharedPreferences
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.BusinessWarningsManager
import com.evdatec.manager.InAppMessageManager
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.RatingManager
import com.evdatec.manager.ReservationManager
import com.evdatec.manager.ReservationManager2
import com.evdatec.manager.ReviewPromptManagerImpl
import com.evdatec.manager.ServicePopupManager
import com.evdatec.manager.TicketManager
import com.evdatec.manager.TicketReservationManager
import com.evdatec.manager.WordPressProviderImpl
import com.evdatec.domain.model.payment.PSPConfig
import com.evdatec.provider.messaging.FirebaseTokenProvider
import com.google.gson.Gson
import component.AppComponent
import data.reservation.api.ReservationApiClient
import data.reservation.api.ReservationService
import download.DownloadManager
import download.InvoiceDownloadManager
import featureflag.FeatureFlagController
import featureflag.RuntimeFeatureFlagProvider
import org.koin.core.context.GlobalContext
import payment.PaymentServiceProvider
import session.OngoingSessionManager
import subscription.PortalApi
import subscription.PortalApiClient
import token.TokenHolder
import waitlist.WaitListApi

/**
 * The app's objects, each made on first use. Those that Koin also hands out (the account service,
 * Gson) come from Koin, so both give the same instance.
 */
class AppComponentImpl : AppComponent {

    /**
     * A getter, not a stored field. Each lazy reads the application instance at the moment its
     * initializer first runs, not when this class is constructed.
     */
    private val context get() = Indigo.getInstance()

    private val accountManager = lazy<AccountManager> { DefaultAccountState }
    /**
     * GlobalContext.get() throws IllegalStateException if Koin has not been started, and in that
     * case the lazy stays uninitialized, so the next call tries again.
     */
    private val accountApi = lazy<AccountApi> { GlobalContext.get().get<AccountApi>() }
    private val reservationService = lazy<ReservationService> {
        // The constant is passed through Backend.url before it reaches the client, as every
        // service address in this class is.
        ReservationApiClient(context, Backend.url(RESERVATION_SERVICE_URL))
    }
    /**
     * The !! throws NullPointerException if the tracker lookup gives null. Because the lazy's
     * initializer failed, the next call retries.
     */
    private val analytics = lazy<Analytics> { FirebaseTracker[context]!! }
    private val preferenceStore = lazy<PreferenceStore> { AppSharedPreferences(context) }
    private val managerProvider = lazy<ManagerProvider> { WordPressProviderImpl.getValue(UnitedKingdomConfig()) }
    /**
     * Reading preferenceStore.value here builds the preference store first if it does not exist
     * yet.
     */
    private val runtimeFlags = lazy { RuntimeFeatureFlags(preferenceStore.value) }
    private val biometricAuthStorage = lazy { BiometricAuthStorage(context) }
    /**
     * Goes through the public getters, so the first push handler builds the account manager and
     * the account service (from Koin) and fetches the token holder.
     */
    private val pushHandler = lazy { PushHandler(getTokenHolder(), getAccountManager(), getAccountApi()) }
    private val servicePopupManager = lazy { ServicePopupManager() }
    private val businessWarningsManager = lazy { BusinessWarningsManager() }
    private val ongoingSessionManager = lazy { OngoingSessionManager() }
    private val downloadManager = lazy<DownloadManager> { InvoiceDownloadManager() }
    private val inAppMessageManager = lazy { InAppMessageManager(FirebaseInAppMessaging.getInstance()) }
    private val featureFlagController = lazy<FeatureFlagController> {
        // The controller gets the runtime flags first and the default flags second. It shares the
        // one runtimeFlags instance that getRuntimeFeatureFlagProvider returns.
        FeatureFlagControllerImpl(runtimeFlags.value, DefaultFeatureFlags())
    }
    private val gson = lazy<Gson> { GlobalContext.get().get<Gson>() }
    private val portalApi = lazy<PortalApi> {
        // getGson() here is Koin's Gson, so the portal client parses with the same instance Koin
        // hands out.
        PortalApiClient(context, Backend.url(baseMainUrlV3), PORTAL_SERVICE_URL, getGson())
    }
    /**
     * A single client. Both getSubscriptionsApi and getWaitListServiceApi return this same
     * instance.
     */
    private val subscriptionsApiClient = lazy {
        SubscriptionsApiClient(context, Backend.url(baseMainUrlV3), SUBSCRIPTIONS_SERVICE_URL, getGson())
    }
    private val paymentServiceProvider = lazy<PaymentServiceProvider> {
        // Each endpoint is the payment-pages constant with a path suffix appended, then passed
        // through Backend.url. For example, "accepted" is added to the constant for the accepted
        // page. The location id and template name are fixed strings.
        IngenicoPspProvider(PSPConfig().apply {
            url3DSecureForm = Backend.url(PAYMENT_PAGES_URL + "3dsecure/")
            creditCardTokenEndpoint = Backend.url(PAYMENT_PAGES_URL + "alias_gateway")
            creditCardAcceptedUrl = Backend.url(PAYMENT_PAGES_URL + "accepted")
            creditCardExceptionUrl = Backend.url(PAYMENT_PAGES_URL + "exception")
            staticLocationId = "0"
            layoutTemplateName = "mobile"
        })
    }

    override fun getAccountManager(): AccountManager = accountManager.value

    override fun getAccountApi(): AccountApi = accountApi.value

    /**
     * No lazy here. Each call reads the manager class's shared instance, so this class never owns
     * it.
     */
    override fun getReservationManager(): ReservationManager = ReservationManager2.instance

    override fun getReservationService(): ReservationService = reservationService.value

    override fun getTicketManager(): TicketManager = TicketReservationManager.instance

    override fun getAnalytics(): Analytics = analytics.value

    override fun getPreferenceStore(): PreferenceStore = preferenceStore.value

    override fun getTokenHolder(): TokenHolder = FirebaseTokenProvider.instance

    override fun getManagerProvider(): ManagerProvider = managerProvider.value

    override fun getFeatureFlagController(): FeatureFlagController = featureFlagController.value

    override fun getRuntimeFeatureFlagProvider(): RuntimeFeatureFlagProvider = runtimeFlags.value

    override fun getGson(): Gson = gson.value

    override fun getPelraZo(): PelraZo = RealmPelraZo.getInstance()

    override fun getBiometricAuthStorage(): BiometricAuthStorage = biometricAuthStorage.value

    override fun getPushHandler(): PushHandler = pushHandler.value

    override fun getServicePopupManager(): ServicePopupManager = servicePopupManager.value

    override fun getBusinessWarningsManager(): BusinessWarningsManager = businessWarningsManager.value

    override fun getOngoingSessionManager(): OngoingSessionManager = ongoingSessionManager.value

    override fun getDownloadManager(): DownloadManager = downloadManager.value

    override fun getInAppMessageManager(): InAppMessageManager = inAppMessageManager.value

    /**
     * Not held in a lazy. Each call goes to ReviewPromptManagerImpl.getValue and, on first use,
     * builds the preference store it passes in.
     */
    override fun getRatingManager(): RatingManager = ReviewPromptManagerImpl.getValue(preferenceStore.value)

    override fun getPaymentServiceProvider(): PaymentServiceProvider = paymentServiceProvider.value

    override fun getPortalApi(): PortalApi = portalApi.value

    override fun getSubscriptionsApi(): SubscriptionsApi = subscriptionsApiClient.value

    /**
     * The same object as getSubscriptionsApi, so SubscriptionsApiClient must implement both
     * interfaces.
     */
    override fun getWaitListServiceApi(): WaitListApi = subscriptionsApiClient.value

    companion object {
        /**
         * The reservation service; requests go through [Backend].
         */
        const val RESERVATION_SERVICE_URL =
            "https://reservations.example/ReservationsService/ReservationsJsonService.svc/"

        /**
         * The payment provider's pages: the card form, the 3-D Secure form and the result pages.
         */
        const val PAYMENT_PAGES_URL = "https://payments.example/ncol/"

        /**
         * The subscriptions and wait-list service; requests go through [Backend].
         */
        const val SUBSCRIPTIONS_SERVICE_URL = "https://subscriptions.example/"

        /**
         * The subscriptions portal (previews, shipping, parkers, invoices); requests go through [Backend].
         */
        const val PORTAL_SERVICE_URL = "https://portal.example/PortalService/"
    }
}
