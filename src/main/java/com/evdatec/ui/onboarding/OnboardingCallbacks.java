/*
 * Three onboarding button callbacks for next, back and skip. Unlike the other contracts here, it
 * extends nothing.
 */
package com.evdatec.ui.onboarding;

public interface OnboardingCallbacks {
    void onNextClicked();

    void onBackClicked();

    void onSkipClicked();
}
