package com.evdatec.ui.onboarding;

import app.mvp.View2;

/**
 * Navigation and page-control calls for onboarding.
 */
public interface OnboardingNavigator extends View2 {
    void navigateToHome();

    void navigateToSignup();

    /**
     * Applies all three button visibilities at once from one value object.
     */
    void applyControls(OnboardingPageControls onboardingPageControls);

    void finishOnboarding();

    void setCurrentPage(int page);

    /**
     * Marks the page at this pager position as selected in the page indicator.
     */
    void setIndicatorPage(int position);

    void showBackgroundColor(int colorRes);

    void showPages(OnboardingPageType[] pages);
}
