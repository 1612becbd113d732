/*
 * View with a single call that receives an activation code to show.
 */
package com.evdatec.ui.signup.activation;

import app.mvp.View2;

public interface AccountActivationView extends View2 {

    void showActivationCode(String code);
}
