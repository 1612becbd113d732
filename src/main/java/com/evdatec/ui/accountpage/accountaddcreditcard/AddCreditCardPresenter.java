/*
 * Abstract add-credit-card presenter that declares nothing beyond LifecycleHandler.
 */
package com.evdatec.ui.accountpage.accountaddcreditcard;

import app.mvp.LifecycleHandler;

public abstract class AddCreditCardPresenter extends LifecycleHandler {
}
