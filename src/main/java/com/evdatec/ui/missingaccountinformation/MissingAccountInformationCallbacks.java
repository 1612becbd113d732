/*
 * Declares the user events a missing-account-information screen forwards, as a View2. Each int
 * position argument picks out a list item, an option or a page by its index.
 */
package com.evdatec.ui.missingaccountinformation;

import app.mvp.View2;

public interface MissingAccountInformationCallbacks extends View2 {
    void onBackClicked();

    void onCancelClicked();

    void onCloseClicked();

    void onContinueClicked();

    void onDismissed();

    void onEmailChanged(String str);

    void onItemRemoved(int position);

    void onOptionSelected(int position);

    void onPageSelected(int position);

    void onRetryClicked();

    void onSkipClicked();

    void onSubmitClicked();
}
