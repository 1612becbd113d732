package com.evdatec.ui.onboarding

import android.view.View

class OnboardingPresenter2(view: OnboardingNavigator, model: BaseOnboardingModel) : OnboardingPresenter(view, model),
    OnboardingView {
    /**
     * Updates skip/back/forward visibility flags so the view knows which buttons to show
     */
    private fun updatePageFlags(index: Int) {
        // Back and forward are only set when hidden, so the builder's own values apply otherwise.
        // On a single-page list both are hidden.
        val builder = OnboardingPageControls.OnboardingPageControlsBuilder()
        if (isFirstPage(index)) {
            builder.setBackButtonVisibility(View.INVISIBLE)
        }
        if (isLastPage(index)) {
            builder.setForwardButtonVisibility(View.INVISIBLE)
        }
        applyActiveFlag(index, builder)
        view?.applyControls(builder.build())
    }

    /**
     * Set visibility to skip button depending on onboarding page type
     */
    private fun applyActiveFlag(index: Int, builder: OnboardingPageControls.OnboardingPageControlsBuilder) {
        // pages[index] throws for an index outside the list, so callers must pass a valid page
        // index.
        if (lifecycle.pages[index].isPromo) {
            builder.setSkipButtonVisibility(View.VISIBLE)
        } else {
            builder.setSkipButtonVisibility(View.INVISIBLE)
        }
    }

    /**
     * True if selected page is 1st
     */
    private fun isFirstPage(index: Int) = (index == 0)

    /**
     * True if selected page is last
     */
    private fun isLastPage(index: Int) = (index == lifecycle.pages.size - 1)

    /**
     * Skipped whole walkthrough
     */
    override fun onSkipAll() {
        lifecycle.trackSkip()
        view?.navigateToSignup()
    }

    /**
     * Pressed get started button
     */
    override fun onGetStartedPressed() {
        lifecycle.trackContinue()
        view?.finishOnboarding()
    }

    /**
     * Pressed log in button
     */
    override fun onLoginClickedPresenter() {
        lifecycle.trackLogin()
        view?.navigateToHome()
    }

    /**
     * Set current page - sets up the page controls and passes the new index to the view
     * @param position - new page index
     */
    override fun setCurrentPage(position: Int) {
        updatePageFlags(position)
        // The view receives the raw position, separately from the controls applied above.
        view?.setIndicatorPage(position)
    }

    /**
     * Shows the pages and the background color
     * @param onboardingPages pages list
     * @param colorRes color resource of the screen background
     */
    override fun showPages(onboardingPages: Array<OnboardingPageType>, colorRes: Int) {
        view?.run {
            showPages(onboardingPages)
            showBackgroundColor(colorRes)
        }
    }

    /**
     * Passes the received onboarding type to the model
     * @param type - received type
     */
    override fun onOnboardingTypeReceived(type: String?) {
        lifecycle.loadPages(type)
    }

    /**
     * Sets the view to the page before the given position
     * @param position - current position
     */
    override fun onPreviousPagePressed(position: Int) {
        // Moves to position - 1 with no lower bound here, so position 0 passes -1 to the view.
        view?.setCurrentPage(position - 1)
    }

    /**
     * 1. User pressed sign up
     * 2. Navigate to home view
     */
    override fun onSignUpPressed() {
        lifecycle.trackSignup()
        view?.navigateToHome()
    }

    /**
     * A - on the last slide acts like log in pressed
     * B - otherwise sets the view to the page after the given position
     * @param position - current position
     */
    override fun onNextPagePressed(position: Int) {
        // On the last page this behaves as a login press and does not move. With an empty page
        // list no index matches, because the last index would be -1.
        if (isLastPage(position)) {
            onLoginClickedPresenter()
            return
        }
        view?.setCurrentPage(position + 1)
    }
}
