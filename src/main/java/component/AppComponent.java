/*
 * Lists the app-wide objects the screens obtain: account, reservation and ticket state, services,
 * storage, analytics, flags and managers. Only the abstract getters need an implementation. Every
 * default method delegates to one of those getters, so an alias returns exactly what its getter
 * returns, and changing a getter changes all of its aliases. The two AppConfig defaults do one
 * more step: they go through the manager provider rather than a getter of their own.
 */
package component;

import com.evdatec.localstorage.sharedpreference.PreferenceStore;
import com.evdatec.manager.InAppMessageManager;
import com.evdatec.manager.ManagerProvider;
import com.evdatec.manager.RatingManager;
import com.evdatec.manager.BusinessWarningsManager;
import com.evdatec.manager.ReservationManager;
import com.evdatec.manager.ServicePopupManager;
import com.evdatec.manager.TicketManager;
import com.google.gson.Gson;

import api.AccountApi;
import api.SubscriptionsApi;
import app.account2.AccountManager;
import app.analytics.Analytics;
import app.config.AppConfig;
import app.pelrazo.PelraZo;
import biometric.BiometricAuthStorage;
import com.evdatec.service.messaging.PushHandler;
import data.reservation.api.ReservationService;
import download.DownloadManager;
import featureflag.FeatureFlagController;
import featureflag.RuntimeFeatureFlagProvider;
import payment.PaymentServiceProvider;
import session.OngoingSessionManager;
import subscription.PortalApi;
import token.TokenHolder;
import waitlist.WaitListApi;

/**
 * Hands the app's managers, stores and services to the screens. Each is made once, on first use.
 * The default methods are the other names the screens use for the same objects.
 */
public interface AppComponent {

  AccountManager getAccountManager();

  AccountApi getAccountApi();

  ReservationManager getReservationManager();

  ReservationService getReservationService();

  TicketManager getTicketManager();

  Analytics getAnalytics();

  PreferenceStore getPreferenceStore();

  TokenHolder getTokenHolder();

  ManagerProvider getManagerProvider();

  FeatureFlagController getFeatureFlagController();

  /**
   * Runtime flags have their own getter beside the flag controller, for callers that need the
   * runtime provider rather than the combined controller.
   */
  RuntimeFeatureFlagProvider getRuntimeFeatureFlagProvider();

  Gson getGson();

  PelraZo getPelraZo();

  BiometricAuthStorage getBiometricAuthStorage();

  PushHandler getPushHandler();

  ServicePopupManager getServicePopupManager();

  BusinessWarningsManager getBusinessWarningsManager();

  OngoingSessionManager getOngoingSessionManager();

  DownloadManager getDownloadManager();

  InAppMessageManager getInAppMessageManager();

  RatingManager getRatingManager();

  PaymentServiceProvider getPaymentServiceProvider();

  PortalApi getPortalApi();

  SubscriptionsApi getSubscriptionsApi();

  /**
   * The wait-list service. It has no alias below.
   */
  WaitListApi getWaitListServiceApi();

  // The signed-in account.

  default AccountManager accountManager() {
    return getAccountManager();
  }

  default AccountManager provideAccountManager() {
    return getAccountManager();
  }

  default AccountManager accountRepository() {
    return getAccountManager();
  }

  default AccountManager getAccountRepository() {
    return getAccountManager();
  }

  /**
   * Despite the name, this returns the account manager, like every alias in this group.
   */
  default AccountManager getUserSession() {
    return getAccountManager();
  }

  default AccountManager getUserManager() {
    return getAccountManager();
  }

  // The account service.

  default AccountApi accountApi() {
    return getAccountApi();
  }

  default AccountApi provideAccountApi() {
    return getAccountApi();
  }

  default AccountApi getAccountService() {
    return getAccountApi();
  }

  default AccountApi getAccountServiceApi() {
    return getAccountApi();
  }

  // The reservation being built.

  default ReservationManager reservationManager() {
    return getReservationManager();
  }

  default ReservationManager reservationRepository() {
    return getReservationManager();
  }

  // The reservation service.

  default ReservationService reservationService() {
    return getReservationService();
  }

  default ReservationService getReservationsApi() {
    return getReservationService();
  }

  default ReservationService reservationsApi() {
    return getReservationService();
  }

  default ReservationService getReservationApi() {
    return getReservationService();
  }

  default ReservationService getApiService() {
    return getReservationService();
  }

  /**
   * Returns the reservation service, not a payment object; the name does not match the type.
   */
  default ReservationService paymentRepository() {
    return getReservationService();
  }

  default ReservationService getClientApi() {
    return getReservationService();
  }

  // The ticket being paid.

  default TicketManager ticketManager() {
    return getTicketManager();
  }

  default TicketManager getTicketRepository() {
    return getTicketManager();
  }

  /**
   * Returns the TicketManager, while getApiService() above returns the ReservationService. The two
   * names look alike but are not interchangeable, so check the return type before using either
   * one.
   */
  default TicketManager apiService() {
    return getTicketManager();
  }

  // Analytics.

  default Analytics analytics() {
    return getAnalytics();
  }

  default Analytics getAnalyticsManager() {
    return getAnalytics();
  }

  default Analytics analyticsManager() {
    return getAnalytics();
  }

  default Analytics analyticsProvider() {
    return getAnalytics();
  }

  /**
   * Returns the Analytics object under a logging name.
   */
  default Analytics getLogger() {
    return getAnalytics();
  }

  // The preferences.

  default PreferenceStore preferenceStore() {
    return getPreferenceStore();
  }

  default PreferenceStore getPreferenceStorage() {
    return getPreferenceStore();
  }

  default PreferenceStore getPreferences() {
    return getPreferenceStore();
  }

  default PreferenceStore preferences() {
    return getPreferenceStore();
  }

  default PreferenceStore getSharedPreferenceProvider() {
    return getPreferenceStore();
  }

  default PreferenceStore providePrefsManager() {
    return getPreferenceStore();
  }

  default PreferenceStore getPreferencesManager() {
    return getPreferenceStore();
  }

  default PreferenceStore preferenceProvider() {
    return getPreferenceStore();
  }

  // The push token.

  default TokenHolder tokenHolder() {
    return getTokenHolder();
  }

  // The region's settings and the content service.

  default ManagerProvider managerProvider() {
    return getManagerProvider();
  }

  default ManagerProvider getConfigManager() {
    return getManagerProvider();
  }

  default ManagerProvider configManager() {
    return getManagerProvider();
  }

  default ManagerProvider provideConfigManager() {
    return getManagerProvider();
  }

  default ManagerProvider getAppConfigManager() {
    return getManagerProvider();
  }

  default ManagerProvider appConfigManager() {
    return getManagerProvider();
  }

  /**
   * Returns the ManagerProvider, not a session object. The session type is reached through
   * getOngoingSessionManager.
   */
  default ManagerProvider getSessionManager() {
    return getManagerProvider();
  }

  default ManagerProvider getManagers() {
    return getManagerProvider();
  }

  default ManagerProvider getConfigProvider() {
    return getManagerProvider();
  }

  default ManagerProvider configProvider() {
    return getManagerProvider();
  }

  default ManagerProvider getAppConfigProvider() {
    return getManagerProvider();
  }

  /**
   * Has no stored value of its own. Each call asks the current manager provider for its settings
   * manager, so it follows whatever getManagerProvider returns. getManagerProvider is the lazily
   * built one in the implementation.
   */
  default AppConfig getAppConfig() {
    return getManagerProvider().getSettingsManager();
  }

  default AppConfig appConfigProvider() {
    return getManagerProvider().getSettingsManager();
  }

  // Feature flags.

  default FeatureFlagController featureFlagController() {
    return getFeatureFlagController();
  }

  default FeatureFlagController getFeatureController() {
    return getFeatureFlagController();
  }

  default FeatureFlagController featureFlags() {
    return getFeatureFlagController();
  }

  // Local storage.

  default PelraZo pelraZo() {
    return getPelraZo();
  }

  default PelraZo getRealmStorage() {
    return getPelraZo();
  }
}
