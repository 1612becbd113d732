package com.evdatec.ui.onboarding;

import app.mvp.BaseDialogView;

public interface OnboardingView extends BaseDialogView {
    /**
     * position is an index into pages and should lie in 0 to pages.length - 1.
     */
    void showPages(OnboardingPageType[] pages, int position);
}
