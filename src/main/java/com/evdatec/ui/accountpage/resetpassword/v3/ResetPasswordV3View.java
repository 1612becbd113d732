/*
 * View2 contract with two calls, one that reports an email sent to the given address and one that
 * goes back.
 */
package com.evdatec.ui.accountpage.resetpassword.v3;

import app.mvp.View2;

public interface ResetPasswordV3View extends View2 {

    void showEmailSent(String email);

    void goBack();
}
