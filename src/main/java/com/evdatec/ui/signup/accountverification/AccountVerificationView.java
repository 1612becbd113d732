/*
 * View with a single call for the sent-verification state.
 */
package com.evdatec.ui.signup.accountverification;

import app.mvp.View2;

public interface AccountVerificationView extends View2 {

    void showVerificationSent();
}
