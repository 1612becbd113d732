/*
 * Supplies the onboarding pages and the onboarding analytics events for the presenter. loadPages
 * chooses a page list from settings by onboarding type, keeps it in pages, and hands it to the
 * view together with a background colour chosen by country and type.
 */
package com.evdatec.ui.onboarding

import app.account2.AccountManager
import app.analytics.Analytics
import com.evdatec.domain.model.location.Country
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider

class OnboardingModel(
    private val analytics: Analytics,
    private val appConfigManager: ManagerProvider,
    private val accountManager: AccountManager,
    @Suppress("unused") private val prefStorage: PreferenceStore
) : BaseOnboardingModel() {

    /**
     * Stays empty until loadPages runs.
     */
    override var pages: Array<OnboardingPageType> = emptyArray()

    /**
     * The settings manager is read once, when the model is built.
     */
    private val config = appConfigManager.getSettingsManager()

    override fun loadPages(onboardingType: String?) {
        // Only the exact string "ONBOARDING_MAIN" chooses the main pages. Null or any other value
        // falls through to the version-update pages.
        val pages = when (onboardingType) {
            "ONBOARDING_MAIN" ->
                config.getOnboardingPages()
            else ->
                config.getOnBoardingVersionUpdatePages()
        }!!
        // The !! above throws NullPointerException if settings return no list, so pages and the
        // view are never reached with null.
        this.pages = pages
        (view as OnboardingView).showPages(pages, getHeaderRes(onboardingType))
    }

    // Background color resources
    private fun getHeaderRes(onboardingType: String?): Int = if (isCanada() && onboardingType == "ONBOARDING_MAIN") {
        // Chosen only when the country is Canada and the type is "ONBOARDING_MAIN".
        2131100412
    } else {
        // A non-Canada main flow, or any version-update flow, ends up here.
        2131100895
    }

    private fun isCanada() = config.country == Country.CANADA

    override fun trackSkip() {
        // Every tracked event carries whether the user is logged in.
        analytics.trackEvent("onboarding_skipped", accountManager.isLoggedIn())
    }

    override fun trackLogin() {
        analytics.trackEvent("onboarding_pressed_login", accountManager.isLoggedIn())
    }

    override fun trackSignup() {
        analytics.trackEvent("onboarding_pressed_signup", accountManager.isLoggedIn())
    }

    override fun trackContinue() {
        analytics.trackEvent("onboarding_pressed_continue", accountManager.isLoggedIn())
    }
}
