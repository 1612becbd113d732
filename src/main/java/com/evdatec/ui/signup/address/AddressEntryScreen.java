/*
 * Declares the address screen calls: showing or filling an Address, title, hint, postal field,
 * spinner, country picker, save button, validation errors, loading, the submit button state, and
 * whether the form, city, search and save are enabled.
 */
package com.evdatec.ui.signup.address;

import com.evdatec.designsystem.view.button.ButtonUiState;
import com.evdatec.domain.model.account.Address;

import app.mvp.View2;

public interface AddressEntryScreen extends View2 {

    void showAddress(Address address);

    void fillAddress(Address address);

    void showAddressTitle(String title);

    void showPostalField();

    void setLoading(boolean loading);

    void setSubmitButtonState(ButtonUiState state);

    void clearValidationErrors();

    void setSearchEnabled(boolean enabled);

    void setSaveEnabled(boolean enabled);

    void showValidationErrors();

    /**
     * bindPresenter and bindNavigator both take the same AddressFormState type.
     */
    void bindPresenter(AddressFormState state);

    void setFormEnabled(boolean enabled);

    void setCityEnabled(boolean enabled);

    void showAddressHint();

    void showSaveButton();

    void showAddressSpinner();

    void showCountryPicker();

    void bindNavigator(AddressFormState state);
}
