/*
 * Runs the main screen: when the view is created it either offers a one-time biometric enrollment
 * to a logged-in user or goes straight to a location-permission check, and both enrollment
 * outcomes also end in that check. The bottom-navigation handlers change the view only when
 * canNavigate allows it, but they log an analytics event with the login state every time.
 * Resuming, starting with extras and tapping a notification all open activities through
 * refreshThenOpenActivities, which hides the banner and reuses the My Activities handler. The
 * biometric setting is read once, when the presenter is built.
 */
package com.evdatec.ui.mainpage

import app.account2.AccountManager
import app.analytics.Analytics
import biometric.BiometricAuthStorage
import biometric.BiometricAuthentication
import biometric.BiometricDialogText
import callback.EncryptCallback
import com.evdatec.R
import com.evdatec.domain.model.waitinglist.WaitingListPurchaseState
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.LocationTracker
import com.evdatec.manager.ManagerProvider
import com.evdatec.manager.ReservationManager
import featureflag.FeatureFlagController

class MainPagePresenter(
    view: MainView,
    model: MainPresenter,
    private val accountManager: AccountManager,
    private val configManager: ManagerProvider,
    private val reservationManager: ReservationManager,
    private val preferenceStorage: PreferenceStore,
    private val gpsLocationManager: LocationTracker,
    private val biometricAuthStorage: BiometricAuthStorage,
    private val biometricAuthentication: BiometricAuthentication,
    private val analytics: Analytics,
    private val featureController: FeatureFlagController
) : MainPresenter2(view, model) {
    /**
     * Read once at construction, so a later settings change does not alter which branch
     * onViewCreated takes for this instance.
     */
    private val biometricLoginEnabled: Boolean = configManager.settingsManager.isBiometricLoginEnabled()

    /**
     * With biometrics enabled, the location check runs only from the enrollment callbacks, so if
     * no prompt is due it is not reached from here.
     */
    override fun onViewCreated() {
        if (biometricLoginEnabled) {
            runBiometricLogin()
        } else {
            checkLocationEnabled()
        }
    }

    private fun runBiometricLogin() {
        // Enrollment is offered only when a user is logged in and the biometric storage reports
        // that a prompt is due.
        if (accountManager.isLoggedIn() && biometricAuthStorage.shouldPromptEnrollment()) {
            // The email and the shown marker are written before the dialog opens, so they are
            // stored whatever the outcome; onError then clears the storage.
            biometricAuthStorage.saveEmail(accountManager.user.email)
            biometricAuthStorage.markPromptShown()
            val dialogText = BiometricDialogText(
                titleRes = R.string.biometric_dialog_confirm_title,
                descriptionRes = R.string.biometric_dialog_confirm_description
            )
            biometricAuthentication.authenticateForEmail(accountManager.user.email, object : EncryptCallback {
                override fun onStart() {
                    // This method intentionally left blank
                }
                // Success and error both show a message and then continue to the location check,
                // so startup goes on whichever way enrollment ends.
                override fun onSuccess() {
                    view?.showTab(R.string.biometric_enrollment_success)
                    checkLocationEnabled()
                }

                override fun onError() {
                    view?.showTab(R.string.biometric_enrollment_error)
                    biometricAuthStorage.clear()
                    checkLocationEnabled()
                }
            }, dialogText)
        }
    }

    private fun checkLocationEnabled() {
        // The welcome screen is shown only when location permission is missing; otherwise this
        // does nothing.
        if (!gpsLocationManager.hasPermission()) {
            view?.showWelcome()
        }
    }

    private fun onSessionRestored() {

    }

    /**
     * This delegates to the My Activities handler, so these programmatic opens are also gated by
     * canNavigate and also log the "menu_pressed_my_activity" event.
     */
    private fun refreshThenOpenActivities(refresh: Boolean, restore: Boolean) {
        view?.hideBanner()
        onNavItemMyActivitiesClicked(refresh, restore)
    }

    /**
     * True for either of the two listed states; any other stored state leaves activities unopened
     * on resume.
     */
    private fun hasWaitingListPurchase(): Boolean {
        return preferenceStorage.waitingListPurchaseState == WaitingListPurchaseState.ADDED_TO_LIST
                || preferenceStorage.waitingListPurchaseState == WaitingListPurchaseState.MADE_PURCHASE
    }

    /**
     * Blocks navigation while the account is busy or a reservation is active; for example, an
     * active reservation alone makes this false.
     */
    fun canNavigate(): Boolean {
        return !accountManager.isBusy() && !reservationManager.isReservationActive()
    }

    /**
     * Runs in this order: open activities for a pending waiting-list state, call the
     * session-restored hook, then show the menu only for a logged-in user.
     */
    override fun resume() {
        if (hasWaitingListPurchase()) {
            refreshThenOpenActivities(configManager.settingsManager.shouldRefreshActivities(), false)
        }
        onSessionRestored()
        view?.setMenuVisible(accountManager.isLoggedIn())
    }

    /**
     * The view is updated only when navigation is allowed, but the event is logged even when it is
     * blocked.
     */
    override fun onNavItemMyActivitiesClicked(refresh: Boolean, restore: Boolean) {
        if (canNavigate()) {
            view?.setButtons(refresh, restore)
        }
        analytics.logEvent("menu_pressed_my_activity", accountManager.isLoggedIn())
    }

    override fun onNavItemHomeClicked() {
        if (canNavigate()) {
            view?.refresh()
        }
        analytics.logEvent("menu_pressed_home", accountManager.isLoggedIn())
    }

    override fun onNavItemAccountClicked() {
        if (canNavigate()) {
            view?.showMenu()
        }
        analytics.logEvent("menu_pressed_my_account", accountManager.isLoggedIn())
    }

    override fun onNavItemScanTicketClicked() {
        if (canNavigate()) {
            view?.showLocation()
        }
        analytics.logEvent("menu_pressed_scan_ticket", accountManager.isLoggedIn())
    }

    override fun onNavItemMyQrClicked() {
        if (canNavigate()) {
            view?.showLoggedOut()
        }
        analytics.logEvent("menu_pressed_my_QR", accountManager.isLoggedIn())
    }

    /**
     * Acts only when the caller asks for a refresh and the user is logged in; restore is passed
     * through, but the refresh flag sent on comes from settings.
     */
    override fun onStartWithExtras(refresh: Boolean, restore: Boolean) {
        if (refresh) {
            if (accountManager.isLoggedIn()) {
                refreshThenOpenActivities(configManager.settingsManager.shouldRefreshActivities(), restore)
            }
        }
    }

    override fun onRequestCameraPermission() {
        view?.showReservations()
    }

    override fun onRequestCameraSettings() {
        view?.showPromo()
    }

    /**
     * A logged-in user gets activities with the settings refresh flag and restore false; anyone
     * else gets the profile screen.
     */
    override fun onNotificationClicked() {
        if (accountManager.isLoggedIn()) {
            refreshThenOpenActivities(configManager.settingsManager.shouldRefreshActivities(), false)
        } else {
            view?.showProfile()
        }
    }
}
