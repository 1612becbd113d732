package com.evdatec.ui.onboarding;

import app.mvp.BaseDialogView;

public interface OnboardingView extends BaseDialogView {
    /**
     * colorRes is the color resource of the screen background.
     */
    void showPages(OnboardingPageType[] pages, int colorRes);
}
