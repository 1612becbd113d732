package com.evdatec.ui.onboarding

import app.mvp.LifecycleHandler

/**
 * The onboarding model: the pages for an onboarding type, and the analytics of each button.
 */
abstract class BaseOnboardingModel : LifecycleHandler() {

    abstract var pages: Array<OnboardingPageType>

    abstract fun loadPages(onboardingType: String?)

    abstract fun trackSkip()

    abstract fun trackLogin()

    abstract fun trackSignup()

    abstract fun trackContinue()
}
