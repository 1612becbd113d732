/*
 * Holds back navigation until five launch steps have reported. The splash timer, the account data
 * (showLogo), the Google Pay check (showUpdate), WordPress content (navigateToMain) and the email
 * request (finishLaunch) each set one flag in LauncherFlags, and every flag change calls
 * proceedIfReady. Once all five are set, lifecycle.start() runs; the destination comes back as one
 * of four calls that hide the progress bar and ask the activity to open the next screen. Flags are
 * never cleared, so any signal that arrives later calls start() again.
 */
package com.evdatec.ui.launcher

import android.content.Context

class LauncherPresenterImpl(view: LauncherNavigation, model: LauncherPresenter2) : LauncherPresenter(view, model), LauncherView {
    private val flags = LauncherFlags()

    /**
     * Shows the progress bar and starts the Google Pay check on each resume; the view must be a
     * Context, or the cast throws.
     */
    override fun resume() {
        super.resume()
        (getView() as? LauncherNavigation)?.hideLoading()
        lifecycle.checkPermissions(getView() as Context)
    }

    /**
     * Opens the promo onboarding.
     */
    override fun showNoInternet() {
        hideLoaderView()
        (getView() as? LauncherNavigation)?.showTosApproval()
    }

    /**
     * Sent when the account step ends; it sets the onboardingLoaded flag.
     */
    override fun showLogo() {
        flags.setOnboardingLoaded(true)
        proceedIfReady()
    }

    /**
     * Sent after the Google Pay check; it sets accountVerified.
     */
    override fun showUpdate() {
        flags.setAccountVerified(true)
        proceedIfReady()
    }

    /**
     * Sent when the WordPress step ends; it sets accountLoaded.
     */
    override fun navigateToMain() {
        flags.setAccountLoaded(true)
        proceedIfReady()
    }

    /**
     * Sent when the email request ends; it sets cookiesCleared.
     */
    override fun finishLaunch() {
        flags.setCookiesCleared(true)
        proceedIfReady()
    }

    /**
     * Opens the main screen.
     */
    override fun navigateToLogin() {
        hideLoaderView()
        (getView() as? LauncherNavigation)?.showRetry()
    }

    /**
     * Opens the missing-account-information screen.
     */
    override fun navigateToHome() {
        hideLoaderView()
        (getView() as? LauncherNavigation)?.showProgress()
    }

    /**
     * Opens the main onboarding.
     */
    override fun showError() {
        hideLoaderView()
        (getView() as? LauncherNavigation)?.navigateNext()
    }

    override fun onSplashFinished() {
        flags.setSplashReady(true)
        proceedIfReady()
    }

    /**
     * Checked after every flag change. It calls start() every time all the flags are true, not
     * only the first time.
     */
    private fun proceedIfReady() {
        if (isReady) {
            lifecycle.start()
        }
    }

    /**
     * Hides the progress bar before any navigation.
     */
    private fun hideLoaderView() {
        (getView() as? LauncherNavigation)?.showMaintenance()
    }

    private val isReady: Boolean
        get() = flags.isReady

    /**
     * Five one-way readiness flags; each starts false, and nothing in this code sets one back to
     * false.
     */
    internal class LauncherFlags {
        private var splashReady = false
        private var accountLoaded = false
        private var onboardingLoaded = false
        private var cookiesCleared = false
        private var accountVerified = false

        val isReady: Boolean
            get() = splashReady && accountLoaded && onboardingLoaded && cookiesCleared && accountVerified

        fun setOnboardingLoaded(onboardingLoaded: Boolean) {
            this.onboardingLoaded = onboardingLoaded
        }

        fun setCookiesCleared(cookiesCleared: Boolean) {
            this.cookiesCleared = cookiesCleared
        }

        fun setAccountVerified(accountVerified: Boolean) {
            this.accountVerified = accountVerified
        }

        fun setSplashReady(splashReady: Boolean) {
            this.splashReady = splashReady
        }

        fun setAccountLoaded(accountLoaded: Boolean) {
            this.accountLoaded = accountLoaded
        }
    }
}
