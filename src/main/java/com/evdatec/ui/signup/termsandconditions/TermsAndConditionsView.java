/*
 * A dialog-capable view that receives the privacy and terms URLs to display.
 */
package com.evdatec.ui.signup.termsandconditions;

import app.mvp.BaseDialogView;

public interface TermsAndConditionsView extends BaseDialogView {
    void showPrivacyUrl(String privacyUrl);

    void showTermsUrl(String termsUrl);
}
