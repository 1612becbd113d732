/*
 * Declares back navigation, acceptance display and opening of the privacy and terms pages, each
 * page given as a URL string.
 */
package com.evdatec.ui.signup.termsandconditions;

import mvp.BaseView;

public interface TermsAndConditionsActions extends BaseView {
    void navigateBack();

    void showAccepted();

    void openPrivacyPage(String pageUrl);

    void openTermsPage(String pageUrl);
}
