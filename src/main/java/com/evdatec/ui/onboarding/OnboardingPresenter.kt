/*
 * Declares the actions the onboarding screen can ask of its presenter. The presenter is tied to
 * OnboardingNavigator as the view and BaseOnboardingModel as the model, and the concrete logic
 * lives in a subclass.
 */
package com.evdatec.ui.onboarding

import app.mvp.BasePresenter

abstract class OnboardingPresenter(view: OnboardingNavigator, model: BaseOnboardingModel) :
    BasePresenter<OnboardingNavigator, BaseOnboardingModel>(view, model) {
    abstract fun setCurrentPage(position: Int)
    abstract fun onPreviousPagePressed(position: Int)
    abstract fun onNextPagePressed(position: Int)
    abstract fun onLoginClickedPresenter()
    /**
     * The type can be null when the launch intent gives no string.
     */
    abstract fun onOnboardingTypeReceived(onboardingType: String?)
    abstract fun onSignUpPressed()
    abstract fun onGetStartedPressed()
    abstract fun onSkipAll()

    companion object {
        // OnboardingActivity passes this to initPresenter.
        val TAG: String = OnboardingPresenter::class.java.simpleName
    }
}
