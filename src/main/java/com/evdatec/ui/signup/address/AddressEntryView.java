/*
 * View on BaseDialogView for address entry: it shows or hides the form, reports a save or an
 * error, and navigates forward or back.
 */
package com.evdatec.ui.signup.address;

import app.mvp.BaseDialogView;

public interface AddressEntryView extends BaseDialogView {

    void showAddressSaved();

    void hideAddressForm();

    void showAddressError(String error);

    void showAddressForm();

    void navigateToNextStep();

    void navigateBack();
}
